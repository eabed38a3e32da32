package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Solutions found by the smart match or by a keyword search. schemeButtons is the solution's button
 * list as a JSON string, in the same form as a solution's buttons.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SmartSearchResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String brandName;
        private int brandId;
        private String brandPinyin;
        private int type;
        private int solutionType;
        private String schemeButtons;
        /**
         * Set on the client when the user ticks the row; not part of the answer.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandPinyin() {
            return brandPinyin;
        }

        public void setBrandPinyin(String brandPinyin) {
            this.brandPinyin = brandPinyin;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSolutionType() {
            return solutionType;
        }

        public void setSolutionType(int solutionType) {
            this.solutionType = solutionType;
        }

        public String getSchemeButtons() {
            return schemeButtons;
        }

        public void setSchemeButtons(String schemeButtons) {
            this.schemeButtons = schemeButtons;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
