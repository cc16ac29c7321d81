/*
 * Connects the Chartboost SDK to the FullAds contract. The constructor starts the SDK and installs
 * a delegate whose cache and close callbacks feed FullAds.cached and FullAds.closed, while
 * isLoaded, show and load all act on one fixed location. The remaining public methods only pass
 * Back presses and the activity's lifecycle on to the SDK, so the owning activity has to call each
 * of them from its own matching callback.
 */
package com.bridevex.pop.android.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/** Chartboost interstitials; the activity hands its lifecycle and Back presses on to the SDK. */
public class ChartboostAds extends FullAds {

    /**
     * Caching, checking and showing all use this single location, so they always refer to the same
     * interstitial slot.
     */
    private static final String LOCATION = "Default";

    private final Activity activity;

    public ChartboostAds(Activity activity, String appId, String appSignature) {
        this.activity = activity;
        Chartboost.startWithAppId(activity, appId, appSignature);
        // The delegate is installed in the constructor, before setAutoLoad can first call load, so
        // the first cache callback already reaches FullAds.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                cached();
            }

            @Override
            public void didCloseInterstitial(String location) {
                // With auto-load on, closed() also requests the next interstitial before the
                // listener hears of the close.
                closed();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return Chartboost.hasInterstitial(LOCATION);
    }

    @Override
    public void show() {
        Chartboost.showInterstitial(LOCATION);
    }

    @Override
    protected void load() {
        Chartboost.cacheInterstitial(LOCATION);
    }

    /** True when Chartboost used the press to close its own showing ad. */
    public boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }

    public void onStart() {
        Chartboost.onStart(activity);
    }

    public void onResume() {
        Chartboost.onResume(activity);
    }

    public void onPause() {
        Chartboost.onPause(activity);
    }

    public void onStop() {
        Chartboost.onStop(activity);
    }

    public void onDestroy() {
        Chartboost.onDestroy(activity);
    }
}
