// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: a banner that stays empty,
// since no ad server can be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing; the real banner fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
