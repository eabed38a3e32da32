package net.galtavik.Controller.net.bean;

/**
 * Read with Gson from the raw answer of SyncUserSolutions, so the field name is the JSON key.
 */
public class SysDataBean {
    private boolean isSuccess;

    public boolean getIsSuccess() {
        return isSuccess;
    }
}
