/*
 * Replacement of xUtils 3's org.xutils.ex.HttpException (own code, written from the app's callers):
 * a response with an HTTP status of 300 or more; carries the status code, the status message and
 * the body the server sent with it.
 */
package org.xutils.ex;

public class HttpException extends BaseException {

    private final int code;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null && message.length() > 0 ? message : "response status error, code = " + code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "errorCode: " + code + ", msg: " + getMessage() + ", result: " + result;
    }
}
