package com.lm.client.ysw;

/**
 * Server answers kept for the life of the process (the user's materials until log out), as JSON
 * text; empty until first loaded.
 */
public class AppInfo {

    public static String gettypes = "";

    public static String GetTestList = "";

    public static String GetSourceList = "";
}
