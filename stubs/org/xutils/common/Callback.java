/*
 * Replacement of xUtils 3's org.xutils.common.Callback (own code, written from the app's callers):
 * the request callback (CommonCallback, called on the main thread), the handle a request returns
 * (Cancelable) and the exception given to onCancelled.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface Cancelable {
        /** Stops the request; does nothing once the request has ended. */
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
