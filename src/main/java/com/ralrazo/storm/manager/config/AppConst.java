/*
 * Three public string constants shared across the app.
 */
package com.ralrazo.storm.manager.config;

public class AppConst {
    public static final String STOCKADJUST = "stockadjust";
    public static final String ACTION_KEY = "action_key";
    public static final String CODE_KEY = "code_key";
}
