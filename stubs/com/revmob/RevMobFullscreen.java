// Stand-in for a RevMob full-screen ad: received a second after it is made, with no network;
// shown as one solid green screen that the user closes by dismissing it.
package com.revmob;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

public class RevMobFullscreen {

    private final Activity activity;
    private final RevMobAdsListener listener;

    RevMobFullscreen(Activity activity, RevMobAdsListener listener) {
        this.activity = activity;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).postDelayed(listener::onRevMobAdReceived, 1000);
    }

    public void show() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 160, 60)));
        dialog.setOnDismissListener(d -> listener.onRevMobAdDismissed());
        dialog.show();
    }
}
