/*
 * Drives the real activity under Robolectric, with the ad SDKs replaced by stubs whose ads arrive
 * one second after they are requested. Each test moves time forward through run, which first
 * drains the serial AsyncTask queue and then idles the main looper, and then checks dialogs, views
 * and logs. The numbers given to trackScreen and trackEvent are the codes whose effects on the
 * banner, the interstitial and exiting these tests pin down.
 */
package com.bridevex.pop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SuperPlatformerAndroidTest {

    /**
     * setup() creates, starts and resumes the activity, and JUnit makes a new test instance per
     * method, so every test starts with a fresh activity.
     */
    private final ActivityController<SuperPlatformerAndroid> controller =
            Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
    private final SuperPlatformerAndroid activity = controller.get();

    /** Lets the AsyncTasks finish, then runs the main looper for the given seconds; ads load in one. */
    private static void run(int seconds) throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty task has
        // completed, every task queued before it has finished.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get();
        // Idling one second covers the stubs' 1000 ms delay, so an ad requested before the call is
        // loaded after it; zero runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void close(Dialog ad) throws Exception {
        assertTrue(ad.isShowing());
        ad.dismiss();
        // run(0) lets the dismiss listener and any work it posts finish before the next assertion.
        run(0);
    }

    private RelativeLayout mainLayout() {
        // Child 0 of this layout is the game view; child 1, when present, is the banner container.
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsFullScreenWithTheGameInsideTheMainLayout() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(mainLayout().getChildAt(0) instanceof GLSurfaceView);
    }

    @Test
    public void showsTheFirstCachedChartboostAdAtStartOnly() throws Exception {
        assertNull(ShadowDialog.getLatestDialog());
        // After one second the startup Chartboost ad is cached and shown.
        run(1);
        close(ShadowDialog.getLatestDialog());
        // The close causes a reload, but a second second must show no further ad, so exactly one
        // dialog has appeared.
        run(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse("the startup close is no exit ad", activity.isFinishing());
    }

    @Test
    public void bannerIdsShowAndHideTheBannerWithItsAdView() throws Exception {
        // After these three screens the layout gains a banner container that holds exactly one
        // AdView.
        for (int id : new int[] {101, 102, 103}) activity.trackScreen(id);
        run(1);
        assertEquals(2, mainLayout().getChildCount());
        ViewGroup banner = (ViewGroup) mainLayout().getChildAt(1);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Each of events 1, 2, 3 and 104 detaches the banner container, and screen 101 brings it
        // back before the next round.
        for (int id : new int[] {1, 2, 3, 104}) {
            activity.trackEvent(id);
            run(0);
            assertNull(banner.getParent());
            activity.trackScreen(101);
            run(0);
        }
    }

    @Test
    public void interstitialIsRequestedOnceAndShownWhenLoaded() throws Exception {
        run(1);
        close(ShadowDialog.getLatestDialog());
        // Two event 3 calls in a row must log initInterstitial only once, and event 2 before the
        // second has passed only logs that the ad is not loaded yet.
        activity.trackEvent(3);
        activity.trackEvent(3);
        run(0);
        activity.trackEvent(2);
        run(0);
        List<String> log = logs("SuperPlatformerAndroid");
        assertEquals(1, log.stream().filter("initInterstitial"::equals).count());
        assertTrue(log.contains("showInterstitials not loaded yet"));
        // After a second the interstitial is loaded, so event 2 shows it as the second dialog,
        // after the startup Chartboost ad.
        run(1);
        activity.trackEvent(2);
        run(0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitShowsEveryLoadedAdAndExitsAfterTheLastClose() throws Exception {
        run(1);
        close(ShadowDialog.getLatestDialog());
        // The startup ad is closed and a second of reloading has passed, so event 105 shows two
        // more ads and the activity finishes only when the last one is closed.
        run(1);
        activity.trackEvent(105);
        run(0);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(3, shown.size());
        close(shown.get(1));
        assertFalse(activity.isFinishing());
        close(shown.get(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithNoAdLoadedExitsAtOnce() throws Exception {
        // No time has passed, so nothing is loaded and event 105 finishes the activity at once.
        activity.trackEvent(105);
        run(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAShowingChartboostAdElseLeaves() throws Exception {
        run(1);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The first Back closes the showing Chartboost ad and keeps the activity; with no ad
        // showing, the second Back finishes it.
        activity.onBackPressed();
        run(0);
        assertFalse(ad.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChartboostAndDestroyDestroysTheBanner() throws Exception {
        run(1);
        // setup already ran start and resume. Log 0 is the line from startWithAppId, so entries 1
        // to 5 are the lifecycle calls, and destroy must also log the banner's destroy.
        controller.pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"),
                logs("Chartboost").subList(1, 6));
        assertEquals(List.of("banner destroyed"), logs("Ads"));
    }
}
