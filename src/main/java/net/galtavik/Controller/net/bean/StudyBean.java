package net.galtavik.Controller.net.bean;

import java.util.List;

/**
 * One block of a learning screen: its buttons and how many columns they are laid out in.
 */
public class StudyBean {
    private int numColumns;
    private List<BaeButtonBean> baeButtonBeen;

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public List<BaeButtonBean> getBaeButtonBeen() {
        return baeButtonBeen;
    }

    public void setBaeButtonBeen(List<BaeButtonBean> baeButtonBeen) {
        this.baeButtonBeen = baeButtonBeen;
    }
}
