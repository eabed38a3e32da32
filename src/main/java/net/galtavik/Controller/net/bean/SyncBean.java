package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The user's full set of remotes as the server holds them after a solution sync; the local
 * solution table is rebuilt from it.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SyncBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String syncId;
        private String name;
        private int serverId;
        private int solutionId;
        private int brandId;
        private String brandName;
        private String pinYin;
        private String buttonsDict;
        private boolean isDelete;
        private String lastUpdated;
        private int type;
        private int solutionType;
        private int useCount;
        private int praiseCount;
        private String diyDict;

        public String getSyncId() {
            return syncId;
        }

        public void setSyncId(String syncId) {
            this.syncId = syncId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public int getSolutionId() {
            return solutionId;
        }

        public void setSolutionId(int solutionId) {
            this.solutionId = solutionId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        public String getButtonsDict() {
            return buttonsDict;
        }

        public void setButtonsDict(String buttonsDict) {
            this.buttonsDict = buttonsDict;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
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

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getDiyDict() {
            return diyDict;
        }

        public void setDiyDict(String diyDict) {
            this.diyDict = diyDict;
        }
    }
}
