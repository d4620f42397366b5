// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the view a native ad is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, whereas the real view registers it for display.
     */
    public void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
    }
}
