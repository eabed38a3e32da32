package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * One page of the messages of a conversation: time, content (HTML) and the sender's avatar path.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SnsMessageBean {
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
        private String createTime;
        private String newsContent;
        private String fromUserAvatar;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public String getFromUserAvatar() {
            return fromUserAvatar;
        }

        public void setFromUserAvatar(String fromUserAvatar) {
            this.fromUserAvatar = fromUserAvatar;
        }
    }
}
