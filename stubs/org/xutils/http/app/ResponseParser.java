/*
 * Replacement of xUtils 3's org.xutils.http.app.ResponseParser (own code, written from the app's
 * callers; the 3.3.x form): implemented by the app's bean parser, instantiated by the HTTP code for
 * a result class annotated with @HttpResponse(parser = ...).
 */
package org.xutils.http.app;

import java.lang.reflect.Type;

import org.xutils.http.request.UriRequest;

public interface ResponseParser {

    /** Called once the response status is known, before the body is read; may throw to fail the request. */
    void checkResponse(UriRequest request) throws Throwable;

    /** Turns the response body into an object of the callback's result type. */
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
