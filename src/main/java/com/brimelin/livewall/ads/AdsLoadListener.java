package com.brimelin.livewall.ads;

/**
 * Callback for when the ad configuration has been loaded and can be read.
 */
public interface AdsLoadListener {

    // Callback function declaration
    void onConfigLoaded();

}
