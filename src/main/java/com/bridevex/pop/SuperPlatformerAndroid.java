/*
 * Hosts the libGDX game in an Android activity and layers ads over it: an AdMob banner, an AdMob
 * interstitial, and two full-screen ad providers. The game reports numeric ids through the
 * GameTracker methods. TrackerHandler turns each id into banner show or hide, an interstitial load
 * or show, or the exit sequence. At startup the provider whose startup flag is set shows its ad as
 * soon as it is cached, then switches to exit mode. On exit, exitApp shows every loaded
 * full-screen ad and counts them, and each close listener counts down, so the app exits only after
 * the last one closes.
 */
package com.bridevex.pop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.boontaran.games.superplatformer.SuperPlatformer;
import com.boontaran.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bridevex.pop.android.ads.ChartboostAds;
import com.bridevex.pop.android.ads.FullAds;
import com.bridevex.pop.android.ads.RevmobAds;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker {

    private static final String TAG = "Doremon";

    private Handler handler = new TrackerHandler();

    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams adParams;

    private ViewGroup bannerView;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Stops initInterstitial from starting a second load while one is pending. It is cleared only
     * when an ad is shown or a load fails.
     */
    private boolean stillLoading;

    private ChartboostAds cbAds;
    private RevmobAds revmobAds;
    /**
     * Number of full-screen ads that exitApp opened and that are still open.
     */
    private int exitAdsCount;

    /**
     * Chartboost starts in startup mode. Its listener flips both flags after the first close, so
     * later closes count toward exit.
     */
    private boolean cbShowingStartupAds = true;
    private boolean cbShowingExitAds = false;
    private boolean revmobShowingStartupAds = false;
    /**
     * Always starts as the opposite of the startup flag. With startup false, every RevMob close
     * counts toward exit from the start.
     */
    private boolean revmobShowingExitAds = !revmobShowingStartupAds;

    private static final String CB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CB_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        // The game view is added as the first child, so the banner container added later by
        // showBanner draws on top of it.
        View gameView = initializeForView(new SuperPlatformer(this), cfg);
        mainLayout.addView(gameView);

        // Pins the banner container to the top centre of mainLayout. showBanner reuses these
        // params on every call.
        adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The container exists even without an AdMob id, so showBanner and hideBanner always have
        // a view to work with.
        bannerView = new LinearLayout(this);

        // With an empty banner id, no AdView is ever created and adView stays null, which
        // onDestroy checks for.
        if (!getString(R.string.admob_banner_id).equals("") ) {
            new AdmobBannerTask().execute();
        }

        cbAds = new ChartboostAds(this, CB_APP_ID, CB_APP_SIG);
        cbAds.setAutoLoad(true);

        cbAds.setListener(new FullAds.Listener() {
            @Override
            public void onClosed() {
                // During exit, each close lowers the count. With both ads shown the count goes 2,
                // 1, 0, and the app exits on reaching 0.
                if (cbShowingExitAds) {
                    exitAdsCount--;
                    if (exitAdsCount == 0) {
                        Gdx.app.exit();
                    }
                }

                // The first close ends the startup phase and passes it to RevMob, whose ad shows
                // only if it is loaded and its startup flag is set.
                if (cbShowingStartupAds) {
                    cbShowingStartupAds = false;
                    cbShowingExitAds = true;

                    Gdx.app.log(TAG, "revmob startup = " + revmobAds.isLoaded() + " " + revmobShowingStartupAds);
                    if (revmobAds.isLoaded() && revmobShowingStartupAds) {
                        revmobAds.show();
                    }
                }
            }

            @Override
            public void onCached() {
                // Cached ads are shown right away only during startup. Later caches wait for
                // exitApp.
                if (cbShowingStartupAds) {
                    cbAds.show();
                }
            }

        });

        revmobAds = new RevmobAds(this);
        revmobAds.setAutoLoad(true);
        revmobAds.setListener(new FullAds.Listener() {
            @Override
            public void onClosed() {
                // Mirrors the Chartboost listener with the roles of the two providers swapped.
                if (revmobShowingExitAds) {
                    exitAdsCount--;
                    if (exitAdsCount == 0) {
                        Gdx.app.exit();
                    }
                }

                if (revmobShowingStartupAds) {
                    revmobShowingStartupAds = false;
                    revmobShowingExitAds = true;

                    Gdx.app.log(TAG, "cb startup = " + cbAds.isLoaded() + " " + cbShowingStartupAds);
                    if (cbAds.isLoaded() && cbShowingStartupAds) {
                        cbAds.show();
                    }
                }
            }

            @Override
            public void onCached() {
                if (revmobShowingStartupAds) {
                    revmobAds.show();
                }
            }

        });
    }

    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Gdx.app.log("SuperPlatformerAndroid", "banner loaded");
            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // onAdLoaded can run again for later loads. Adding a view that already has a parent
            // throws, so the AdView is attached only once.
            if (adView.getParent() == null) bannerView.addView(adView, adsParams);
            super.onAdLoaded();
        }
    };

	private void showBanner(){
		Gdx.app.log("SuperPlatformerAndroid", "show banner");
        // Repeated show ids are harmless because the container is added only while it has no
        // parent.
        if (bannerView.getParent() == null) {
            mainLayout.addView(bannerView, adParams);
        }
	}

	/**
	 * Examples: only Chartboost loaded gives a count of 1, and the app exits when that ad closes.
	 * Nothing loaded gives 0, and the app exits immediately.
	 */
	public void exitApp() {
        Gdx.app.log(TAG, "exit ");
        exitAdsCount = 0;
        if (revmobAds.isLoaded()) {
            revmobAds.show();
            exitAdsCount++;
            Gdx.app.log(TAG, "revmob loaded ");
        }

        if (cbAds.isLoaded()) {
            cbAds.show();
            exitAdsCount++;
            Gdx.app.log(TAG, "cb loaded ");
        }

        Gdx.app.log(TAG, "exit app, exit ads count = " + exitAdsCount);
        if (exitAdsCount == 0) {
            Gdx.app.exit();
        }
    }

	private void hideBanner(){
		Gdx.app.log("SuperPlatformerAndroid", "hide banner");
        // Removing the container keeps the loaded AdView inside it, so a later showBanner restores
        // the same banner.
        if (bannerView.getParent() != null) {
            mainLayout.removeView(bannerView);
        }
	}
	
	/**
	 * interstitial is null until AdmobInterstitialsTask runs with a non-empty id. If the ad is not
	 * loaded yet, stillLoading stays true and later id 3 messages start no new load.
	 */
	private void showInterstitials(){
        if (interstitial != null) {
            Gdx.app.log("SuperPlatformerAndroid", "showInterstitials");
            if (interstitial.isLoaded()) {
                interstitial.show();
                stillLoading = false;
            } else {
                Gdx.app.log("SuperPlatformerAndroid", "showInterstitials not loaded yet");
            }
        }
	}
	
	private void initInterstitial() {
        // Id 3 only starts a load when none is pending.
        if (!stillLoading) {
            new AdmobInterstitialsTask().execute();
            stillLoading = true;
        }
	}

    private AdListener interstitialListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Gdx.app.log("SuperPlatformerAndroid", "onAdFailedToLoad, code = " + errorCode);
            // Clearing the flag lets the next id 3 retry the load.
            stillLoading = false;
        }

        @Override
        public void onAdLoaded() {
            Gdx.app.log("SuperPlatformerAndroid", "onAdLoaded");
        }
    };

	@Override
	public void trackScreen(int screen) {
		Gdx.app.log("SuperPlatformerAndroid", "trackScreen, id=" +screen);
		// Screen and event ids share one message space and are handled by TrackerHandler. The
		// handler is created with the activity on the main thread, so the banner and interstitial
		// calls run there whatever thread the game calls from.
		handler.sendEmptyMessage(screen);
	}

	/**
	 * Events share the same handler path and id space as screens.
	 */
	@Override
	public void trackEvent(int event) {
		Gdx.app.log("SuperPlatformerAndroid", "trackEvent, id="+event);
		handler.sendEmptyMessage(event);
	}

    @Override
    public void onBackPressed() {
        // Chartboost gets the first chance to consume Back. The default handling runs only when it
        // does not.
        if (cbAds == null || !cbAds.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cbAds != null) cbAds.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cbAds != null) cbAds.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cbAds != null) cbAds.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cbAds != null) cbAds.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity itself is torn down.
        if (adView != null) adView.destroy();
        if (cbAds != null) cbAds.onDestroy();
        super.onDestroy();
    }

    // Handles the screen and event ids the game reports through GameTracker
    private final class TrackerHandler extends Handler{

		@Override
		public void handleMessage(Message message) {
			// Id mapping: 1 and 104 hide the banner. 2 hides it and shows the interstitial. 3
			// hides it and starts an interstitial load. 101, 102 and 103 show the banner. 105
			// starts exit. Any other id is ignored.
			if (message.what == 1) {
				hideBanner();

            } else if (message.what == 2) {
				hideBanner();
				showInterstitials();
				
			} else if (message.what == 3) {
				hideBanner();
				initInterstitial();
				
			} else if(message.what == 102){
				showBanner();
				
		    } else if(message.what == 101){
				showBanner();
				
			} else if(message.what == 103) {
				showBanner();
				
			} else if(message.what == 104) {
				hideBanner();
				
			} else if(message.what == 105) {
				exitApp();

			}
		}
		
	}

    private class AdmobBannerTask extends AsyncTask<Void, Void, AdView> {

        /**
         * Only creates the AdView. Sizing, unit id, listener and loading happen in onPostExecute
         * on the main thread.
         */
        protected AdView doInBackground(Void... params) {
            Gdx.app.log("SuperPlatformerAndroid", "inside asynctask , loadAdmobBanner");

            return new AdView(SuperPlatformerAndroid.this);
        }

        protected void onPostExecute(AdView result) {
            adView = result;
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner_id));
            AdRequest.Builder builder = new AdRequest.Builder();
            // Requests from the emulator receive test ads instead of live ones.
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            AdRequest adRequest = builder.build();

            adView.setAdListener(bannerListener);
            adView.loadAd(adRequest);
        }
    }

    private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest> {

        protected AdRequest doInBackground(Void... params) {
            AdRequest.Builder builder = null;
            // With an empty interstitial id no InterstitialAd is created and null is returned, so
            // onPostExecute loads nothing.
            if (!getString(R.string.admob_interstitials_id).equals("") ) {
                Gdx.app.log("SuperPlatformerAndroid", "initInterstitial");
                interstitial = new InterstitialAd(SuperPlatformerAndroid.this);

                interstitial.setAdUnitId(getString(R.string.admob_interstitials_id));

                builder = new AdRequest.Builder();
            }
            return builder != null ? builder.build() : null;
        }

        /**
         * Runs on the main thread and starts the request built in the background, attaching
         * interstitialListener to track the load outcome.
         */
        protected void onPostExecute(AdRequest result) {
            if (result != null) {
                interstitial.loadAd(result);
                interstitial.setAdListener(interstitialListener);
            }
        }
    }
}
