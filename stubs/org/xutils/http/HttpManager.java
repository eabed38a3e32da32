/*
 * Replacement of xUtils 3's org.xutils.http.HttpManager (own code, written from the app's callers):
 * what x.http() gives: a GET or POST of RequestParams, answered through a CommonCallback.
 */
package org.xutils.http;

import org.xutils.common.Callback;

public interface HttpManager {

    <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback);
}
