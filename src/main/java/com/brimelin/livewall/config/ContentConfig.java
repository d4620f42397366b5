package com.brimelin.livewall.config;

public class ContentConfig {

    public static final String URL_HOSTING = "";
    public static String FILE_JSON_NAME = "yourwallpapers.json";
    /**
     * Evaluated once when the class loads. Reassigning FILE_JSON_NAME later does not change this
     * URL.
     */
    public static final String URL_FILE_DATA_JSON_ONLINE = URL_HOSTING + FILE_JSON_NAME;

    public static final int FILE_DATA_JSON_OFFLINE = 1;
    public static final int FILE_DATA_JSON_ONLINE = 2;

    // choose 1 json type ONLINE / OFFLINE
    public static final int FILE_DATA_JSON_TYPE = FILE_DATA_JSON_OFFLINE; // change this to switch beetwen offcline and online json file

}
