/*
 * Response parsed by JsonResponseParser that holds an isSuccess flag and a DataBean of three
 * integers for one solution. Unlike Articles or Province it does not extend Success, and it is not
 * Serializable.
 */
package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PraiseCountResponse {

    /**
     * data : {"solutionId":1,"praiseCount":39,"used":0}
     * isSuccess : true
     */

    private DataBean data;
    /**
     * Exposed through isIsSuccess and setIsSuccess.
     */
    private boolean isSuccess;



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Static nested class, so a DataBean can be created without a PraiseCountResponse instance,
     * unlike the inner classes of the other beans.
     */
    public static class DataBean {
        /**
         * solutionId : 1
         * praiseCount : 39
         * used : 0
         */

        private int solutionId;
        private int praiseCount;
        private int used;

        public int getSolutionId() {
            return solutionId;
        }

        public void setSolutionId(int solutionId) {
            this.solutionId = solutionId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }
}
