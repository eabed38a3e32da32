/*
 * Replacement of xUtils 3's org.xutils.ex.BaseException (own code, written from the app's callers):
 * the common base of DbException and HttpException; an IOException, as in xUtils 3.
 */
package org.xutils.ex;

import java.io.IOException;

public class BaseException extends IOException {

    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
