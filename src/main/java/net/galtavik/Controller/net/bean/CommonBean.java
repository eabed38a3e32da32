package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * Success flag and server message of the verification-code, upload and device-binding calls.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CommonBean {
    private boolean isSuccess;
    private String message;

    public boolean getIsSuccess() {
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
