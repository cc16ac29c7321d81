// Stand-in for the Chartboost SDK (an ad service, not rebuilt here). An interstitial is cached
// a second after it is asked for, with no network, and shows as one solid orange screen; the
// user closes it by dismissing it or by Back.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    private static final String TAG = "Chartboost";
    private static final Set<String> cached = new HashSet<>();
    private static Activity host;
    private static ChartboostDelegate delegate;
    private static Dialog showing;

    private Chartboost() {
    }

    /**
     * appSignature is ignored here, while the real SDK uses it together with the app ID to start
     * the session.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        host = activity;
        cached.clear();
        showing = null;
        Log.i(TAG, "started, app " + appId);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }, 1000);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!cached.remove(location)) return;
        showing = new Dialog(host, android.R.style.Theme_NoTitleBar_Fullscreen);
        showing.getWindow().setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 140, 0)));
        showing.setOnDismissListener(dialog -> {
            showing = null;
            delegate.didCloseInterstitial(location);
        });
        showing.show();
    }

    /** Closes a showing ad and says so, or leaves Back to the activity. */
    public static boolean onBackPressed() {
        if (showing == null) return false;
        showing.dismiss();
        return true;
    }

    /**
     * This and the other lifecycle methods only log their name and ignore the activity, unlike the
     * real SDK, which follows the activity's lifecycle through them.
     */
    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
