package net.galtavik.Controller.net.bean;

import java.util.List;

/**
 * Request body of the scene sync, sent through Gson. userScenes: sceneId is the parent scene's id
 * and syncId the scene's own id; solutions link a house (sceneId) to a remote (solutionId, the
 * remote's syncId).
 */
public class SyncScene {
    private String phoneNumber;
    private List<UserScenesBean> userScenes;
    private List<SolutionsBean> solutions;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserScenes(List<UserScenesBean> userScenes) {
        this.userScenes = userScenes;
    }

    public void setSolutions(List<SolutionsBean> solutions) {
        this.solutions = solutions;
    }

    public static class UserScenesBean {
        private String sceneId;
        private String syncId;
        private String name;
        private String description;
        private String image;
        private boolean isDeleted;
        private String lastUpdated;

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSyncId(String syncId) {
            this.syncId = syncId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
        }
    }

    public static class SolutionsBean {
        private String sceneId;
        private String solutionId;
        private boolean isDeleted;
        private String lastUpdated;

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSolutionId(String solutionId) {
            this.solutionId = solutionId;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
        }
    }
}
