// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): loaded a
// second after it is asked for, with no network; shown as one solid purple screen that the
// user closes by dismissing it.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A screen is shown even when nothing is loaded, unlike the real InterstitialAd, which shows
     * nothing in that case.
     */
    public void show() {
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.rgb(130, 40, 170)));
        dialog.show();
    }
}
