/*
 * Stand-in for xUtils' @OnClick (the xUtils library is not served): marks a method
 * {@code void name(View v)} that ViewUtils.inject sets as the click handler of the views of the
 * given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {

    /** The ids of the views whose clicks call the method. */
    int[] value();
}
