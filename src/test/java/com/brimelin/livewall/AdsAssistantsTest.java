/*
 * Checks interstitial pacing against real SharedPreferences under Robolectric. A fresh state
 * allows an ad, and reaching the cap blocks it, even for a new AdsAssistants. Moving the stored
 * period start past the period length lifts the block.
 */
package com.brimelin.livewall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimelin.livewall.activity.MainActivity;
import com.brimelin.livewall.ads.AdsAssistants;
import com.brimelin.livewall.config.AdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsAssistantsTest {

    @Test
    public void interstitialsAreCappedPerPeriodAndTheCountLastsAcrossRestarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdsAssistants adsAssistants = new AdsAssistants(activity);
        assertTrue(adsAssistants.isDisplayAds());
        for (int i = 0; i < AdsConfig.INTERSTITIAL_SHOW_MAX_IN_PERIOD; i++) {
            adsAssistants.updateCountInterstitial();
        }
        // A new instance still sees the count, since the count lives in preferences.
        assertFalse(new AdsAssistants(activity).isDisplayAds());

        // the period began a minute short of its length ago, then just over it
        SharedPreferences preferences = activity.getSharedPreferences("ads_interstitial", Context.MODE_PRIVATE);
        long periodLength = AdsConfig.INTERSTITIAL_SHOW_TIME_PERIOD * 60 * 1000L;
        // commit() writes synchronously, so the next check reads this start.
        preferences.edit().putLong("period_start", System.currentTimeMillis() - periodLength + 60000).commit();
        assertFalse(adsAssistants.isDisplayAds());
        preferences.edit().putLong("period_start", System.currentTimeMillis() - periodLength - 1).commit();
        assertTrue(adsAssistants.isDisplayAds());
    }
}
