/*
 * Response parsed by JsonResponseParser whose Data list holds InnerData records: Pinyin properties
 * plus a categoryId and two strings, validateButtonIndexes and buttons. This class does not read
 * those strings and keeps them as text.
 */
package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class Solution extends Success {
    private List<InnerData> Data;
    public List<InnerData> getData() {
        return Data;
    }
    public void setData(List<InnerData> data) {
        Data = data;
    }
    /**
     * Inner class, so each element needs an enclosing Solution instance before it can be created.
     */
    public class InnerData extends Pinyin {
        private int categoryId;//房间的id
        private String validateButtonIndexes;
        private String buttons;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getValidateButtonIndexes() {
            return validateButtonIndexes;
        }

        public void setValidateButtonIndexes(String validateButtonIndexes) {
            this.validateButtonIndexes = validateButtonIndexes;
        }

        public String getButtons() {
            return buttons;
        }

        public void setButtons(String buttons) {
            this.buttons = buttons;
        }
    }

}
