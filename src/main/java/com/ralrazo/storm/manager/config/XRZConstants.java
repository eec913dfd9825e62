package com.ralrazo.storm.manager.config;

/**
 * Build switches.
 */
public class XRZConstants {

    /** Whether the app talks to the production servers. */
    public static boolean IS_ONLINE = true;
}
