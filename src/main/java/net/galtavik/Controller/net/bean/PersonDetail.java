package net.galtavik.Controller.net.bean;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * The data is handed to InfoChangeActivity as a Serializable extra and edited there.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PersonDetail {

    private boolean isSuccess;
    private DataBean data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String nick;
        /**
         * "male" or "female".
         */
        private String sex;
        private String email;
        private String birthDay;
        private boolean bindWeixin;
        private boolean bindWeibo;
        private boolean bindQQ;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public boolean isBindWeixin() {
            return bindWeixin;
        }

        public void setBindWeixin(boolean bindWeixin) {
            this.bindWeixin = bindWeixin;
        }

        public boolean isBindWeibo() {
            return bindWeibo;
        }

        public void setBindWeibo(boolean bindWeibo) {
            this.bindWeibo = bindWeibo;
        }

        public boolean isBindQQ() {
            return bindQQ;
        }

        public void setBindQQ(boolean bindQQ) {
            this.bindQQ = bindQQ;
        }
    }
}
