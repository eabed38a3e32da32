/*
 * Replacement of xUtils 2's com.lidroid.xutils.exception.DbException (own code, written from the
 * app's callers): thrown by DbUtils when an SQLite operation fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
