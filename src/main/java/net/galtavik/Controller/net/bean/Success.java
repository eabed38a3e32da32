package net.galtavik.Controller.net.bean;

/**
 * Common head of the v2 responses parsed by JsonResponseParser: the success flag and the server's
 * message. Each subclass adds its own data.
 */
public class Success {
    private boolean isSuccess;
    private String message;

    public boolean isSuccess() {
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
