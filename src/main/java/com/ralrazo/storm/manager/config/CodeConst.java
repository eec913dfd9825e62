/*
 * Numeric result codes: 0 for success and one not-found code.
 */
package com.ralrazo.storm.manager.config;

public class CodeConst {
    public static final int SUCCESS = 0;
    public static final int NOT_FOUND_OBJECT = 200001;
}
