/*
 * Wraps the ad networks for one activity: it builds banners, loads AdMob native ads into list
 * slots and decides when an interstitial may be shown. Ad settings are copied once from AdsConfig
 * into a static AdsObj that every instance shares for the life of the process. Interstitial pacing
 * is kept in SharedPreferences as a period start time and a count. A caller checks isDisplayAds,
 * then calls updateCountInterstitial after showing an ad, and both go through getCountInPeriod,
 * which may open a new period.
 */
package com.brimelin.livewall.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brimelin.livewall.R;
import com.brimelin.livewall.action.ActionClickItem;
import com.brimelin.livewall.config.AdsConfig;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.List;
import java.util.Random;

public class AdsAssistants {

    private static final String PREF_ADS = "ads_interstitial";
    private static final String KEY_PERIOD_START = "period_start";
    private static final String KEY_COUNT = "count";

    /**
     * Static, so every AdsAssistants in the process sees the same settings, built on first use.
     */
    private static AdsObj sessionAdsObj;

    private Activity activity;

    public AdsAssistants(Activity activity) {
        this.activity = activity;
    }

    public AdsObj getSessionAdsObj() {
        if (sessionAdsObj == null) {
            AdsObj adsObj = new AdsObj();
            adsObj.setADS_PRIORITY_NO_1(AdsConfig.ADS_PRIORITY_NO_1);
            adsObj.setADS_PRIORITY_NO_2(AdsConfig.ADS_PRIORITY_NO_2);
            adsObj.setADS_ADMOB_BANNER(AdsConfig.ADS_ADMOB_BANNER);
            adsObj.setADS_ADMOB_INTERSTITIALS(AdsConfig.ADS_ADMOB_INTERSTITIALS);
            adsObj.setADS_STARTAPP_APPID(AdsConfig.ADS_STARTAPP_APPID);
            // The active network starts as priority one, and isShowNativeAds compares against this
            // value.
            adsObj.setCurrentActivatedAds(AdsConfig.ADS_PRIORITY_NO_1);
            adsObj.setADS_APP_ID(AdsConfig.ADS_APP_ID);
            adsObj.setADS_ADMOB_NATIVE(AdsConfig.ADS_ADMOB_NATIVE);
            adsObj.setMAX_ITEM_SHOW_LISTNATIVE(AdsConfig.MAX_ITEM_SHOW_LISTNATIVE);
            adsObj.setITEM_PER_AD(AdsConfig.ITEMS_PER_ADS);
            adsObj.setNATIVE_ADS_USE_BUTTON_ACTION(AdsConfig.NATIVE_ADS_USE_BUTTON_ACTION);
            adsObj.setADS_PUB_ID(AdsConfig.ADS_PUB_ID);
            adsObj.setINTERSTITIAL_SHOW_MAX_IN_PERIOD(AdsConfig.INTERSTITIAL_SHOW_MAX_IN_PERIOD);
            adsObj.setINTERSTITIAL_SHOW_TIME_PERIOD(AdsConfig.INTERSTITIAL_SHOW_TIME_PERIOD);
            adsObj.setINTERSTITIAL_SHOW_RANDOM(AdsConfig.INTERSTITIAL_SHOW_RANDOM);
            sessionAdsObj = adsObj;
        }
        return sessionAdsObj;
    }

    public void createAdmobBanner(LinearLayout layout, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void createStartAppBanner(LinearLayout layout) {
        layout.addView(new Banner(activity));
    }

    // at most INTERSTITIAL_SHOW_MAX_IN_PERIOD interstitials a period, then 1 time in INTERSTITIAL_SHOW_RANDOM
    public boolean isDisplayAds() {
        AdsObj adsObj = getSessionAdsObj();
        // Both conditions must hold, and the count check also resets an expired period. nextInt
        // needs a positive bound, so INTERSTITIAL_SHOW_RANDOM must be at least 1; a value of 1
        // leaves only the cap. With a cap of 3 and a random of 2, it returns false after three
        // shows in the period, and before that about half the calls return true.
        return getCountInPeriod() < adsObj.getINTERSTITIAL_SHOW_MAX_IN_PERIOD()
                && new Random().nextInt(adsObj.getINTERSTITIAL_SHOW_RANDOM()) == 0;
    }

    public void updateCountInterstitial() {
        // The count is read through getCountInPeriod, so a show after an expired period resets the
        // count to 0 and stores 1.
        getPreferences().edit().putInt(KEY_COUNT, getCountInPeriod() + 1).apply();
    }

    // the count of the current period; a new period starts once the old one is over
    private int getCountInPeriod() {
        SharedPreferences preferences = getPreferences();
        long now = System.currentTimeMillis();
        // The setting is in minutes: 30 becomes 1,800,000 ms.
        long periodLength = getSessionAdsObj().getINTERSTITIAL_SHOW_TIME_PERIOD() * 60 * 1000L;
        // A missing start reads as 0, so the first call opens a new period with a count of 0.
        if (now - preferences.getLong(KEY_PERIOD_START, 0) >= periodLength) {
            preferences.edit().putLong(KEY_PERIOD_START, now).putInt(KEY_COUNT, 0).apply();
            return 0;
        }
        return preferences.getInt(KEY_COUNT, 0);
    }

    private SharedPreferences getPreferences() {
        return activity.getSharedPreferences(PREF_ADS, Context.MODE_PRIVATE);
    }

    public boolean isShowNativeAds() {
        // True only when the active network, set to priority one above, is AdMob.
        return AdsConfig.ADS_ADMOB.equals(getSessionAdsObj().getCurrentActivatedAds());
    }

    // runs actionClickItem once the native ad is loaded or has failed; the view shows only a loaded ad
    public void loadNativeAds(final UnifiedNativeAdView adView, final ActionClickItem actionClickItem) {
        // Hidden until an ad arrives, so a failed load leaves it gone.
        adView.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(activity, getSessionAdsObj().getADS_ADMOB_NATIVE())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adView.setNativeAd(unifiedNativeAd);
                        adView.setVisibility(View.VISIBLE);
                        actionClickItem.runClick();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        actionClickItem.runClick();
                    }
                })
                .build();
        // The result comes back later through the listeners, and actionClickItem runs after either
        // outcome.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // the ad slots are the LinearLayouts in the list; a slot whose ad fails is hidden
    public void setUpAndLoadNativeExpressAds(Activity activity, LinearLayout layout, List<Object> listContents) {
        // Only LinearLayout entries count as ad slots; each must contain a UnifiedNativeAdView
        // with id layout_native and gets its own request.
        for (Object item : listContents) {
            if (item instanceof LinearLayout) {
                final LinearLayout adSlot = (LinearLayout) item;
                final UnifiedNativeAdView adView = (UnifiedNativeAdView) adSlot.findViewById(R.id.layout_native);
                loadNativeAds(adView, new ActionClickItem() {
                    @Override
                    public void runClick() {
                        // The ad view becomes visible only after a successful load, so this hides
                        // the whole slot on failure.
                        if (adView.getVisibility() != View.VISIBLE) {
                            adSlot.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }
}
