// Stand-in for the StartApp SDK, which no registry here serves: no ad server can be reached, so every
// interstitial request reports no fill and none is displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    /**
     * Reports failure before returning, unlike the real SDK's later callback.
     */
    public void loadAd(AdEventListener adEventListener) {
        adEventListener.onFailedToReceiveAd(this);
    }

    public boolean showAd(AdDisplayListener adDisplayListener) {
        adDisplayListener.adNotDisplayed(this);
        return false;
    }
}
