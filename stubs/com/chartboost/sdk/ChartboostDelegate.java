// Stand-in for the Chartboost SDK's callbacks (see Chartboost.java).
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didCacheInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }
}
