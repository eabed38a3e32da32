/*
 * Replacement of xUtils 3's org.xutils.http.annotation.HttpResponse (own code, written from the
 * app's callers): names on a bean class the ResponseParser that turns a response body into it.
 */
package org.xutils.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.xutils.http.app.ResponseParser;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {
    Class<? extends ResponseParser> parser();
}
