/*
 * Adapts RevMob to FullAds. Each load makes a new fullscreen object whose listener sets the loaded
 * flag and reports cached, and whose dismissal reports closed; show clears the flag before it
 * shows the ad.
 */
package com.bridevex.pop.android.ads;

import android.app.Activity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobFullscreen;

/** RevMob full-screen ads, one loaded at a time. */
public class RevmobAds extends FullAds {

    private final Activity activity;
    private final RevMob revmob;
    private RevMobFullscreen fullscreen;
    /**
     * Set only by the receive callback and cleared by show, so isLoaded stays false from a show
     * until the next load's ad arrives.
     */
    private boolean loaded;

    public RevmobAds(Activity activity) {
        this.activity = activity;
        revmob = RevMob.start(activity);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        loaded = false;
        // fullscreen is null until load has run at least once, so show needs an earlier load.
        fullscreen.show();
    }

    @Override
    protected void load() {
        // Each call replaces fullscreen, so show always acts on the object from the latest load.
        fullscreen = revmob.createFullscreen(activity, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                loaded = true;
                cached();
            }

            @Override
            public void onRevMobAdDismissed() {
                closed();
            }
        });
    }
}
