package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * One page of the message-centre conversations: the other side's phone number, name and avatar
 * path, the last message (HTML) and its time.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SnsGroups {
    private boolean isSuccess;
    private List<DataBean> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String phoneNumber;
        private String name;
        private String message;
        private String lastTime;
        private String avatar;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
