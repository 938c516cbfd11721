/*
 * Mutable global settings for the app: debug and log switches, log tag, an app ID placeholder, and
 * router enter/exit animations defaulting to -1.
 */
package com.ixrotec.common;

/**
 * A class that contains configurations
 */

public class XConf {
    public static boolean DEV = true;
    public static boolean LOG = true;
    public static String LOG_TAG ="applog";

    public static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static int ROUTER_ANIM_ENTER = -1;
    public static int ROUTER_ANIM_EXIT = -1;

}
