/*
 * Stand-in for RongCloud IMLib's MessageTag: marks a message type with its name and whether it is
 * stored (ISPERSISTED) and counted as unread (ISCOUNTED).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default ISPERSISTED;
}
