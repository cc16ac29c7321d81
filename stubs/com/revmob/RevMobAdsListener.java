// Stand-in for the RevMob SDK's callbacks (see RevMob.java).
package com.revmob;

public abstract class RevMobAdsListener {

    public void onRevMobAdReceived() {
    }

    public void onRevMobAdDismissed() {
    }
}
