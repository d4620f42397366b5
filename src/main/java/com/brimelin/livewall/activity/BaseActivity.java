/*
 * Base activity that sets the layout a subclass supplies, reads the session ad settings and, when
 * that layout has an ad_linear container, shows an AdMob or StartApp banner. actionItemClicked
 * places a user action behind an interstitial. The action runs at once when there are no ad
 * settings or ads are not due. Otherwise it runs after the interstitial closes. The action is kept
 * in a field so the ad listener callbacks can run it later. Pressing to exit first shows a
 * progress dialog, then a rating dialog, with a native ad when enabled, once it is ready.
 */
package com.brimelin.livewall.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brimelin.livewall.R;
import com.brimelin.livewall.action.ActionClickItem;
import com.brimelin.livewall.ads.AdsAssistants;
import com.brimelin.livewall.ads.AdsObj;
import com.brimelin.livewall.config.AdsConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public abstract class BaseActivity extends AppCompatActivity implements SimpleActivityInitiator {
	/**
	 * AdMob interstitial, replaced by a fresh loading instance after each close and after each
	 * click that finds it not loaded.
	 */
	private InterstitialAd mInterstitialAd;
	protected boolean needValidationShowBanner;
	private LinearLayout linearAds;
	private AdsObj adsObj;
	public AdsObj getAdsObj() {
        return adsObj;
	}
	private StartAppAd startAppAd;
	/**
	 * Last action given to actionItemClicked; the ad callbacks read this field, so a newer click
	 * replaces what a pending ad close will run.
	 */
	private ActionClickItem actionClickItem;
    protected AdsAssistants adsAssistants;
	/**
	 * Makes the StartApp adHidden callback run the action only once; it is reset to false only in
	 * onActivityResult.
	 */
	private boolean runClickExecuted;
	/**
	 * Non-null while the exit flow is running; prepareDialogExit uses it to turn repeated exit
	 * requests into a toast, and it is cleared once the exit dialog shows.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the ad_linear lookup below; the subclass supplies it
		// through contentXmlLayout.
		setContentView(contentXmlLayout());
		adsAssistants = new AdsAssistants(this);
		adsObj = adsAssistants.getSessionAdsObj();
		linearAds = (LinearLayout) findViewById(R.id.ad_linear);
		// A layout without the ad_linear container gets no banner, and no interstitial is
		// preloaded here.
		if (linearAds!=null) {
            createBanner();
        }

	}

    /**
     * Picks the provider from the session settings: ADS_ADMOB gets an AdMob banner and an
     * interstitial preload; any other value creates the StartAppAd used for later interstitials,
     * plus a StartApp banner. Nothing happens when there are no settings.
     */
    private void createBanner() {
        if (adsObj!=null) {
            if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)){
                linearAds.setVisibility(View.VISIBLE);
                generateInterstitialAd();
                adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER());
            } else {
                startAppAd = new StartAppAd(this);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }
    }

    /**
     * Only AdMob banners are removed and hidden; with StartApp active the container is left
     * unchanged.
     */
    public void clearAdsBanner() {
		if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
			linearAds.removeAllViews();
			linearAds.setVisibility(View.GONE);
		}
	}
	/**
	 * Empties the container before createBanner so banners don't stack; with AdMob this also
	 * starts a new interstitial load.
	 */
	public void showAdsBanner () {
		linearAds.setVisibility(View.VISIBLE);
		linearAds.removeAllViews();
        createBanner();
	}
	/**
	 * Example: AdMob active, ads due and the interstitial loaded, so show() is called and runClick
	 * waits for onAdClosed; if it is not loaded, the action runs at once and a new load starts.
	 */
	public void actionItemClicked(ActionClickItem actionClickItem) {
		this.actionClickItem = actionClickItem;
		if (adsObj==null) {
            this.actionClickItem.runClick();
		} else if (adsAssistants.isDisplayAds()) {
            if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
                if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    BaseActivity.this.actionClickItem.runClick();
                    generateInterstitialAd();
                }
            } else {
                //startapp
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {

                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {

                    }
                });
                // Switches off StartApp's automatic interstitials before the explicit showAd call
                // below.
                StartAppAd.disableAutoInterstitial();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        // adHidden can fire more than once before onActivityResult resets the
                        // flag; the flag stops the action from running a second time.
                        if (!runClickExecuted) {
                            runClickExecuted = true;
                            actionClickItem.runClick();
                        }
                        Log.d("YWV", "Action clicked");
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        // StartApp counts an interstitial when it is displayed, whereas the AdMob
                        // path counts it when it loads.
                        adsAssistants.updateCountInterstitial();
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                });
            }
		} else {
			// Ads are not due according to adsAssistants, so the action runs without an
			// interstitial.
			BaseActivity.this.actionClickItem.runClick();
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-arms the once-only StartApp guard when a started activity returns.
		runClickExecuted=false;
		
	}
	/**
	 * Builds a new interstitial for the session's AdMob unit id and starts loading it; each
	 * successful load updates the interstitial count.
	 */
	private void generateInterstitialAd () {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
                adsAssistants.updateCountInterstitial();
			}

			@Override
			public void onAdClosed() {
				// A shown interstitial is not reused, so the stored action runs and a new one is
				// loaded for the next click.
				BaseActivity.this.actionClickItem.runClick();
				generateInterstitialAd();
			}

			@Override
			public void onAdFailedToLoad(int i) {

			}
		});
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("DA2CF2CF7330D298E8817181B0BC5B37").build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * The first call shows a non-cancelable progress dialog and builds the exit dialog; calls made
	 * while the progress dialog exists only show a toast.
	 */
	protected void prepareDialogExit(){
		if (progressDialog==null) {
			progressDialog = new ProgressDialog(BaseActivity.this);
			progressDialog.setMessage("Process exit. Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			showDialogExit();
		} else {
			Toast.makeText(this, "Please Wait. Process to exit", Toast.LENGTH_SHORT).show();
		}
	}
	protected void showDialogExit(){
		final String appName = getResources().getString(R.string.app_name);
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.setTitle(appName);
		LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearAds);
		// With native ads the dialog is shown only in the loadNativeAds callback; otherwise the ad
		// area is hidden and the dialog is shown at the end of this method.
		if (adsAssistants.isShowNativeAds()) {
			UnifiedNativeAdView adView = (UnifiedNativeAdView) dialog.findViewById(R.id.layout_native);
			adsAssistants.loadNativeAds(adView, new ActionClickItem() {
				@Override
				public void runClick() {
				    if (progressDialog!=null){
				        progressDialog.dismiss();
                    }
                    progressDialog=null;
					dialog.show();
				}
			});
		} else {
			linearLayout.setVisibility(View.GONE);
		}
		// Copies the current window attributes so that only the size and gravity change: full
		// width, height wrapping the content, centered.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		Button feedback = (Button) dialog.findViewById(R.id.feedback);
		Button moreApp = (Button) dialog.findViewById(R.id.moreapp);
		moreApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String appPackageName  = getPackageName();
				try {
					// Opens this package's store page in the store app, and the web page when no
					// app handles market links.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This button is the exit: it closes the dialog and finishes the activity.
				dialog.dismiss();
				finish();
			}
		});

		if (!adsAssistants.isShowNativeAds()) {
		    if (progressDialog!=null){
		        progressDialog.dismiss();
            }
            progressDialog=null;
			dialog.show();
		}

	}

	/**
	 * Counts the TextView up from 0 to value over 500 ms, writing each animated value as its text.
	 */
	public void animateValue(final TextView tvValue, int value) {
		ValueAnimator animator = new ValueAnimator();

		animator.setObjectValues(0, value);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				tvValue.setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.setDuration(500);
		animator.start();
	}

}
