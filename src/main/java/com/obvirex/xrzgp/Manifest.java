package com.obvirex.xrzgp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission string used to restrict who may deliver JPush messages to this package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obvirex.xrzgp.permission.JPUSH_MESSAGE";
    }
}
