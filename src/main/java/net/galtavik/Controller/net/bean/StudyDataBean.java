package net.galtavik.Controller.net.bean;

/**
 * Request body of an uploaded (learned) solution, sent through Gson; the field names are the keys
 * the server reads.
 */
public class StudyDataBean {
    private int brandId;
    private String buttonsDict;
    private boolean active;
    private String diyDict;
    private int solutionType;
    private int user_Id;
    private int categoryId;
    private String name;
    private int useCount;
    private int schemeId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setButtonsDict(String buttonsDict) {
        this.buttonsDict = buttonsDict;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDiyDict(String diyDict) {
        this.diyDict = diyDict;
    }

    public void setSolutionType(int solutionType) {
        this.solutionType = solutionType;
    }

    public void setUser_Id(int user_Id) {
        this.user_Id = user_Id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }
}
