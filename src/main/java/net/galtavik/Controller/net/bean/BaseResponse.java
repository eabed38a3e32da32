package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * Success flag and server message only; the message is shown to the user. FeedbackBean,
 * ModifyPwdBean and PraiseResponse are answers of the same shape.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse {

    /**
     * isSuccess : true
     * message : null
     */

    private boolean isSuccess;
    private String message;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
