/*
 * Replacement of xUtils 2's com.lidroid.xutils.db.annotation.Table (own code, written from the
 * app's callers): the SQLite table DbUtils stores an entity class in.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
