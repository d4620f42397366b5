package com.brimelin.livewall.config;

/**
 * Compile-time defaults. Static final primitives and string literals are inlined into the classes
 * that use them, so changing one means recompiling those classes.
 */
public class AdsConfig {

    public static final boolean NATIVE_ADS_USE_BUTTON_ACTION = false;


    /* artikel yg di show mulai dari page 5 (indexing dimulai dari 0. 0,1,2,3,4,*5). index ini untuk index page */
    public static final int PAGE_SHOW_ADS = 5;

    /* interval pemunculan native ad. Setiap 8 item di tampilkan ad */
    public static final int ITEMS_PER_ADS = 8;

    public static final int MAX_ITEM_SHOW_LISTNATIVE = 5;

    // constant ADS PRIORITY
    public static final String ADS_ADMOB					= "ADMOB";
    public static final String ADS_STARTAPP					= "STARTAPP";

    /**
     * The priorities reuse the network name strings, and callers compare by string value. Any new
     * network name has to match ADS_ADMOB or ADS_STARTAPP exactly.
     */
    public static final String ADS_PRIORITY_NO_1			= ADS_ADMOB;
    public static final String ADS_PRIORITY_NO_2			= ADS_STARTAPP;

    public static final String ADS_APP_ID					= "Your AdID";	/* Your ADMOB App ID */
    public static final String ADS_ADMOB_NATIVE				= "Your AdID";	/* Your ADMOB Native Ad ID */
    public static final String ADS_ADMOB_BANNER				= "Your AdID";	/* Your ADMOB Banner Ad ID */
    public static final String ADS_ADMOB_INTERSTITIALS		= "Your AdID";	/* Your ADMOB Interstitials Ad ID */
    public static final String ADS_PUB_ID					= "pub-Your AdID";	/* Your ADMOB Id */

    /***********************************************************************************/
    /******************* STARTAPP *************************/
    /***********************************************************************************/
    public static final String ADS_STARTAPP_APPID			= "Your AdID"; // Your Startapp ID
    // ADS
    public static final int ADS_MERGE						= 0;
    /**
     * Read together with ADS_CONFIGMODE_ONLINE_URL.
     */
    public static final int ADS_CONFIGMODE					= 0;
    public static final String ADS_CONFIGMODE_ONLINE_URL	= "";
    // URL NOTIF UPDATE AND PRIVACY POLICY
    public static final String URL_PRIVACY_POLICY			= "https://privacy.example/privacy.html";
    public static final String URL_NOTIF					= "";
    public static final String MESSAGE_NOTIF				= "New Update is available. You must update new version.";

    /**
     * With these defaults, at most 1 interstitial is shown per 60 minutes.
     */
    public static final int INTERSTITIAL_SHOW_MAX_IN_PERIOD = 1; //max ad show per period
    public static final int INTERSTITIAL_SHOW_TIME_PERIOD = 60; //period time in minute
    public static final int INTERSTITIAL_SHOW_RANDOM = 1;






}
