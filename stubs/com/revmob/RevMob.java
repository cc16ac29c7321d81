// Stand-in for the RevMob SDK (an ad service, not rebuilt here): a session that makes
// full-screen ads (see RevMobFullscreen.java).
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {

    private RevMob() {
    }

    public static RevMob start(Activity activity) {
        Log.i("RevMob", "session started");
        return new RevMob();
    }

    /** Makes a full-screen ad and starts loading it. */
    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener);
    }
}
