// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: a banner's size.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * No dimensions; the real BANNER is 320×50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
