/*
 * Mutable carrier of the ad settings: one private field per setting, each with a plain getter and
 * setter, and no checks or logic of its own. The field names match the constants in AdsConfig, so
 * an instance can be filled from those defaults or from another source one field at a time. Until
 * a setter runs, String fields read null, int fields 0 and the boolean false. ContentController
 * reads currentActivatedAds through BaseActivity.getAdsObj to choose how a wallpaper screen is
 * opened.
 */
package com.brimelin.livewall.ads;

public class AdsObj {

    /**
     * Ordered ad network choice; AdsConfig's defaults for these two slots are its ADS_ADMOB and
     * ADS_STARTAPP strings.
     */
    private String ADS_PRIORITY_NO_1;

    public String getADS_PRIORITY_NO_1() {
        return ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_1(String value) {
        this.ADS_PRIORITY_NO_1 = value;
    }

    private String ADS_PRIORITY_NO_2;

    public String getADS_PRIORITY_NO_2() {
        return ADS_PRIORITY_NO_2;
    }

    public void setADS_PRIORITY_NO_2(String value) {
        this.ADS_PRIORITY_NO_2 = value;
    }

    private String ADS_ADMOB_BANNER;

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String value) {
        this.ADS_ADMOB_BANNER = value;
    }

    private String ADS_ADMOB_INTERSTITIALS;

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String value) {
        this.ADS_ADMOB_INTERSTITIALS = value;
    }

    private String ADS_STARTAPP_APPID;

    public String getADS_STARTAPP_APPID() {
        return ADS_STARTAPP_APPID;
    }

    public void setADS_STARTAPP_APPID(String value) {
        this.ADS_STARTAPP_APPID = value;
    }

    /**
     * Name of the network in use; ContentController compares it with AdsConfig.ADS_ADMOB, so it
     * must hold exactly that string for the shared element transition path to run.
     */
    private String currentActivatedAds;

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }

    private String ADS_APP_ID;

    public String getADS_APP_ID() {
        return ADS_APP_ID;
    }

    public void setADS_APP_ID(String value) {
        this.ADS_APP_ID = value;
    }

    private String ADS_ADMOB_NATIVE;

    public String getADS_ADMOB_NATIVE() {
        return ADS_ADMOB_NATIVE;
    }

    public void setADS_ADMOB_NATIVE(String value) {
        this.ADS_ADMOB_NATIVE = value;
    }

    /**
     * Reads 0 until set; the AdsConfig constant with this name is 5.
     */
    private int MAX_ITEM_SHOW_LISTNATIVE;

    public int getMAX_ITEM_SHOW_LISTNATIVE() {
        return MAX_ITEM_SHOW_LISTNATIVE;
    }

    public void setMAX_ITEM_SHOW_LISTNATIVE(int value) {
        this.MAX_ITEM_SHOW_LISTNATIVE = value;
    }

    private int ITEM_PER_AD;

    public int getITEM_PER_AD() {
        return ITEM_PER_AD;
    }

    public void setITEM_PER_AD(int value) {
        this.ITEM_PER_AD = value;
    }

    private boolean NATIVE_ADS_USE_BUTTON_ACTION;

    public void setNATIVE_ADS_USE_BUTTON_ACTION(boolean value) {
        this.NATIVE_ADS_USE_BUTTON_ACTION = value;
    }

    public boolean isNATIVE_ADS_USE_BUTTON_ACTION() {
        return this.NATIVE_ADS_USE_BUTTON_ACTION;
    }

    private String ADS_PUB_ID;

    public void setADS_PUB_ID(String value) {
        this.ADS_PUB_ID = value;
    }

    public String getADS_PUB_ID() {
        return ADS_PUB_ID;
    }

    /**
     * Mirrors the AdsConfig constant with this name, where the period below is documented in
     * minutes; the setters accept any int, including zero or negative values.
     */
    private int INTERSTITIAL_SHOW_MAX_IN_PERIOD;

    public int getINTERSTITIAL_SHOW_MAX_IN_PERIOD() {
        return INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_MAX_IN_PERIOD(int value) {
        this.INTERSTITIAL_SHOW_MAX_IN_PERIOD = value;
    }

    private int INTERSTITIAL_SHOW_TIME_PERIOD;

    public int getINTERSTITIAL_SHOW_TIME_PERIOD() {
        return INTERSTITIAL_SHOW_TIME_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_TIME_PERIOD(int value) {
        this.INTERSTITIAL_SHOW_TIME_PERIOD = value;
    }

    private int INTERSTITIAL_SHOW_RANDOM;

    public int getINTERSTITIAL_SHOW_RANDOM() {
        return INTERSTITIAL_SHOW_RANDOM;
    }

    public void setINTERSTITIAL_SHOW_RANDOM(int value) {
        this.INTERSTITIAL_SHOW_RANDOM = value;
    }


}
