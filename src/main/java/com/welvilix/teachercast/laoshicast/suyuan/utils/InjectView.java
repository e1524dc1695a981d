/*
 * Declares a field annotation holding one int, kept at runtime so reflection can read it.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectView {
    // The single required element, written as @InjectView(id).
    int value();
}
