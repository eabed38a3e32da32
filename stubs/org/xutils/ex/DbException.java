/*
 * Replacement of xUtils 3's org.xutils.ex.DbException (own code, written from the app's callers):
 * thrown by DbManager and Selector when an SQLite operation fails.
 */
package org.xutils.ex;

public class DbException extends BaseException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
