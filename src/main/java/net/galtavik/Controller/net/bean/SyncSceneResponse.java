package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The user's scenes and scene-to-remote links as the server holds them. A top-level scene has
 * sceneId "00000000-0000-0000-0000-000000000000"; a house has its parent's syncId as sceneId.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SyncSceneResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ScenesBean> scenes;
        private List<SolutionBean> solutions;

        public List<ScenesBean> getScenes() {
            return scenes;
        }

        public void setScenes(List<ScenesBean> scenes) {
            this.scenes = scenes;
        }

        public List<SolutionBean> getSolutions() {
            return solutions;
        }

        public void setSolutions(List<SolutionBean> solutions) {
            this.solutions = solutions;
        }

        public static class ScenesBean {
            private String sceneId;
            private String syncId;
            private String name;
            private String description;
            private String image;
            private boolean isDeleted;
            private String lastUpdated;

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public boolean isIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(boolean isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getLastUpdated() {
                return lastUpdated;
            }

            public void setLastUpdated(String lastUpdated) {
                this.lastUpdated = lastUpdated;
            }
        }

        public static class SolutionBean {
            private String sceneId;
            private String solutionId;
            private boolean isDeleted;
            private String lastUpdated;

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }

            public String getSolutionId() {
                return solutionId;
            }

            public void setSolutionId(String solutionId) {
                this.solutionId = solutionId;
            }

            public boolean isIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(boolean isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getLastUpdated() {
                return lastUpdated;
            }

            public void setLastUpdated(String lastUpdated) {
                this.lastUpdated = lastUpdated;
            }
        }
    }
}
