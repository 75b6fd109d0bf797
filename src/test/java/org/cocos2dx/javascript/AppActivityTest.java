/*
 * Drives AppActivity under Robolectric through the calls that Android and the JS side make, and
 * checks every outcome through the log lines that the stubbed SDKs, the wrapper and the JS bridge
 * write, read back with ShadowLog. launch builds and idles a fresh activity for each test and then
 * clears the log, so counts cover only that test's calls. Ad answers are posted to the main
 * looper, so a test calls idle() to deliver onAdReady. Scripts run on a separate GL thread, so
 * awaitJs polls for them. The video slots keep their throttle in state that outlives each
 * activity, so tests that show videos first sleep it out.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's lifecycle and JS-bridge calls, run through AppActivity as Android and the JS bridge
 * reach it; results read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Script that the bridge must receive after a reward video pays out; it is compared with the
     * bridge's log text.
     */
    private static final String REWARD_JS = "window['SdkController'].OnAdReward(\"szRet\")";
    /**
     * Script sent when a reward video is asked for but not ready; the Chinese tip text must match
     * exactly.
     */
    private static final String TIP_JS = "window['SdkController'].OnShowTips(\"广告加载中,稍后再试\")";

    /**
     * Built by launch for each test; tests that need a launcher intent or a non-root activity
     * build their own.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        // setup runs create, start, postCreate, resume and visible. The ads' first answers are
        // then queued on the main looper.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Delivers those queued answers, so the interstitial, reward and full video ads begin
        // ready. The clear that follows removes the launch lines.
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper; this is how each answer posted by a
        // load, or by a show on an ad that is not ready, arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag, from the test's start or the last clear. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static long count(String tag, String message) {
        // Counts exact matches only, so a line with any extra text is not counted.
        return logs(tag).stream().filter(message::equals).count();
    }

    /** Waits for the GL thread to evaluate the script. */
    private static void awaitJs(String script) throws InterruptedException {
        // The bridge stub puts the running thread's name in front of the script, so this matches
        // only when the script ran on the thread named GLThread.
        String evaluated = "evalString on GLThread: " + script;
        // Polls up to 100 times at 20 ms each, about two seconds, because the GL thread runs the
        // script later.
        for (int i = 0; i < 100 && !logs("Cocos2dxJavascriptJavaBridge").contains(evaluated); i++) {
            Thread.sleep(20);
        }
        // Fails when the script did not arrive in time or arrived on some other thread.
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").contains(evaluated));
    }

    /** The video slots keep their last accepted time across activities: let it age out. */
    private static void waitOutThrottle() throws InterruptedException {
        // Sleeps 3.1 seconds; the video tests need this to be longer than the throttle window, so
        // that a show from an earlier test does not block their first call.
        Thread.sleep(3100);
    }

    @Test
    public void launchInitialisesOnlyTheTaskRoot() {
        // Drops the lines from launch's own activity, so only the root built below is counted.
        ShadowLog.clear();
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, so the assert below also checks that
        // AppActivity is the launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AppActivity> root = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle();
        // The order matters: the GL view is handed over before init, and both come before onStart
        // and onResume.
        assertEquals(List.of("setGLSurfaceView Cocos2dxGLSurfaceView", "init", "onStart", "onResume"),
                logs("SDKWrapper"));
        assertEquals(1, count("HNCUnionSDK", "onMainActivityCreate"));
        assertTrue(logs("AppActivity").contains("custom data str : []"));
        // The root creates nine ad objects. idle then delivers six ready answers: three
        // interstitials, one reward video and two full videos.
        assertEquals(9, logs("HNAd").stream().filter(m -> m.endsWith(" created")).count());
        assertEquals(3, count("AppActivity", "interstitial onAdReady"));
        assertEquals(1, count("AppActivity", "rewardVideo onAdReady"));
        assertEquals(2, count("AppActivity", "fullVideo onAdReady"));
        assertTrue(logs("AppActivity").contains("login onSuccess "));
        // The root becomes the static activity that the JS-called statics act on.
        assertEquals(root.get(), AppActivity.mGameMainActivity);

        ShadowLog.clear();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // An activity that is not the task root must skip every SDK setup and teardown, as the
        // zero counts below check.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup().pause().stop().destroy();
        idle();
        assertEquals(0, count("HNCUnionSDK", "onMainActivityCreate"));
        assertEquals(0, count("HNCUnionSDK", "onDestroy"));
        assertTrue(logs("HNAd").stream().noneMatch(m -> m.endsWith(" created") || m.endsWith(" onDestroy")));
        assertFalse(logs("SDKWrapper").contains("init") || logs("SDKWrapper").contains("onDestroy"));
        // The static still holds the first root, so a non-root activity does not replace it.
        assertEquals(root.get(), AppActivity.mGameMainActivity);
    }

    @Test
    public void lifecycleReachesWrapperUnionSdkAndAds() {
        AppActivity activity = controller.get();
        // Driven through the controller, so the activity's own lifecycle overrides run in
        // Android's order.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("next"));
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        activity.onRestoreInstanceState(state);
        // Codes 7 and 1 come back in the expected message "onActivityResult 7 1", and request 9
        // with permission "p" and grant 0 gives "onRequestPermissionsResult 9 [p] [0]".
        activity.onActivityResult(7, 1, null);
        activity.onRequestPermissionsResult(9, new String[] {"p"}, new int[] {0});
        for (String event : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onConfigurationChanged", "onSaveInstanceState"}) {
            assertTrue(event, logs("SDKWrapper").stream().anyMatch(m -> m.startsWith(event)));
            // Exactly nine lines per event means each of the nine ad objects got it once and none
            // got it twice.
            assertEquals(event, 9, logs("HNAd").stream().filter(m -> m.endsWith(" " + event)).count());
        }
        assertTrue(logs("SDKWrapper").containsAll(List.of("onRestoreInstanceState", "onActivityResult 7 1")));
        assertTrue(logs("HNCUnionSDK").containsAll(List.of("onStart", "onResume", "onPause", "onStop",
                "onRestart", "onConfigurationChanged", "onActivityResult 7 1",
                "onRequestPermissionsResult 9 [p] [0]")));

        // Called directly rather than through a key event, so only the wrapper hook runs and no
        // quit dialog appears.
        activity.onBackPressed();
        assertTrue(logs("SDKWrapper").contains("onBackPressed"));
        // Activity.onDestroy tells the application's lifecycle callbacks: once per teardown.
        List<Object> destroyed = new ArrayList<>();
        // A dynamic proxy implements the callback interface so that only onActivityDestroyed needs
        // handling. Returning null is allowed because every callback in this interface returns
        // void.
        activity.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityDestroyed")) {
                        destroyed.add(args[0]);
                    }
                    return null;
                }));
        controller.pause().stop().destroy();
        assertEquals(List.of(activity), destroyed);
        // Teardown reaches the wrapper, the union SDK and all nine ad objects exactly once.
        assertEquals(1, count("SDKWrapper", "onDestroy"));
        assertEquals(1, count("HNCUnionSDK", "onDestroy"));
        assertEquals(9, logs("HNAd").stream().filter(m -> m.endsWith(" onDestroy")).count());
    }

    @Test
    public void backKeyAsksTheUnionSdkAndCancelKeepsTheGame() {
        AppActivity activity = controller.get();
        // A key-up back event is ignored; only ACTION_DOWN reaches the union SDK's quit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, count("HNCUnionSDK", "quit"));
        // The down event must be reported as consumed, so the default back handling does not run
        // as well.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, count("HNCUnionSDK", "quit"));
        // The quit stub shows an AlertDialog, and Robolectric keeps the last one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Quit ends the process, which would end the test JVM too: only Cancel is taken here.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismiss settle before isShowing is read.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showAdRunsEachPositionOnTheUiThread() throws Exception {
        waitOutThrottle();
        // The first four positions must produce no showAd; the other seven map to one request
        // each.
        String[] positions = {"open", "minimum", "select", "elsewhere", "Reward", "Interstitial",
                "Interstitial2", "Interstitial3", "Video", "Video2", "Native"};
        List<String> answers = new ArrayList<>();
        // A plain thread stands in for the JS caller. ShowAd must return at once and hand its work
        // to the UI thread.
        Thread gl = new Thread(() -> {
            for (String position : positions) {
                answers.add(AppActivity.ShowAd(position, ""));
            }
        });
        gl.start();
        gl.join();
        // Every position answers an empty string.
        assertEquals(List.of("", "", "", "", "", "", "", "", "", "", ""), answers);
        // No ad has been touched yet, because the work is still waiting on the main looper.
        assertTrue(logs("HNAd").isEmpty());
        idle();
        // After idle, the shows appear in call order with one request id per position. For
        // example, Interstitial2 uses 1000001555 and Video2 uses 1000001556.
        assertEquals(List.of("REWARDVIDEO showAd 1000001330", "INTERSTITIAL showAd 1000001331",
                "INTERSTITIAL showAd 1000001555", "INTERSTITIAL showAd 1000001613",
                "FULLVIDEO showAd 1000001325", "FULLVIDEO showAd 1000001556", "FEED showAd 1000001326"),
                logs("HNAd").stream().filter(m -> m.contains(" showAd ")).toList());
    }

    @Test
    public void rewardVideoRewardsJsOnceAndTipsWhenNotReady() throws Exception {
        waitOutThrottle();
        // The reward ad has been ready since launch, so this call shows it. The stub delivers
        // show, reward and dismiss right away, and the dismiss leads to the single reload counted
        // below.
        AppActivity.showRewardVideoAd();
        assertTrue(logs("AppActivity").containsAll(List.of("rewardVideo onAdShow", "rewardVideo onAdReward",
                "rewardVideo onAdDismissed")));
        assertEquals(1, count("HNAd", "REWARDVIDEO loadAd 1000001330"));
        awaitJs(REWARD_JS);
        // A second call inside the throttle window is refused, so there is still only one showAd.
        AppActivity.showRewardVideoAd();
        assertEquals(1, count("HNAd", "REWARDVIDEO showAd 1000001330"));

        // The reload is not answered yet: the next accepted call loads and tips.
        waitOutThrottle();
        // After the window, the reload's answer has not been idled, so the ad is not ready. The
        // call loads again, giving the second loadAd, and sends the tip script instead of showing.
        AppActivity.showRewardVideoAd();
        assertEquals(2, count("HNAd", "REWARDVIDEO loadAd 1000001330"));
        awaitJs(TIP_JS);
        // A call that only started a load holds the window too.
        idle();
        // idle has made the ad ready, but this call falls inside the window opened by the call
        // that only loaded, so nothing is shown.
        AppActivity.showRewardVideoAd();
        assertEquals(1, count("HNAd", "REWARDVIDEO showAd 1000001330"));
        // The explicit load is not throttled and gives a third loadAd at once.
        AppActivity.loadRewardVideoAd();
        assertEquals(3, count("HNAd", "REWARDVIDEO loadAd 1000001330"));
    }

    @Test
    public void fullVideosEachKeepTheirOwnWindow() throws Exception {
        waitOutThrottle();
        AppActivity.showFullVideoAd();
        // Refused: it is still inside the window of the show just made on the same slot.
        AppActivity.showFullVideoAd();
        AppActivity.showFullVideoAd2();
        // Called on the main thread, ShowAd runs at once. It is refused because showFullVideoAd2
        // has just used the Video2 slot, which proves each slot keeps its own window.
        AppActivity.ShowAd("Video2", "");
        assertEquals(List.of("FULLVIDEO showAd 1000001325", "FULLVIDEO loadAd 1000001325",
                "FULLVIDEO showAd 1000001556", "FULLVIDEO loadAd 1000001556"), logs("HNAd"));
        // Each show that ran was dismissed once, and full videos send no script to JS.
        assertEquals(2, count("AppActivity", "fullVideo onAdDismissed"));
        assertTrue(logs("Cocos2dxJavascriptJavaBridge").isEmpty());

        waitOutThrottle();
        AppActivity.showFullVideoAd();
        // The reload was never idled, so after the window the slot is not ready: the call logs
        // this and loads instead of showing.
        assertTrue(logs("AppActivity").contains("full video ad is not ready"));
        assertEquals(2, count("HNAd", "FULLVIDEO loadAd 1000001325"));
        // The explicit load is not throttled and gives a third loadAd.
        AppActivity.loadFullVideoAd();
        assertEquals(3, count("HNAd", "FULLVIDEO loadAd 1000001325"));
    }

    @Test
    public void interstitialsShowWhenReadyLoadWhenNotAndReloadTheirOwnId() {
        String[] ids = {"1000001331", "1000001555", "1000001613"};
        Runnable[] shows = {AppActivity::showInterstitialAd, AppActivity::showInterstitialAd2,
                AppActivity::showInterstitialAd3};
        for (int i = 0; i < 3; i++) {
            shows[i].run();
            // The second call comes before the reload is answered, so it finds the ad not ready
            // and loads again instead of showing.
            shows[i].run();
            assertEquals(List.of("INTERSTITIAL showAd " + ids[i], "INTERSTITIAL loadAd " + ids[i],
                    "INTERSTITIAL loadAd " + ids[i]), logs("HNAd"));
            ShadowLog.clear();
        }
    }

    /** Banner, feed and infeed: wanted state kept while not ready, applied when ready; false hides. */
    private static void checkWantedStateIsApplied(String type, String requestId, Consumer<Boolean> setShow) {
        // These ad types were never loaded at launch, so wanting the ad shown issues showAd, which
        // only requests it. Wanting it hidden then logs setVisibility false at once.
        setShow.accept(true);
        setShow.accept(false);
        assertEquals(List.of(type + " showAd " + requestId, type + " setVisibility false"), logs("HNAd"));
        idle();
        // When the answer arrives, the wanted state (hidden) is applied again, so the last line is
        // setVisibility false.
        assertEquals(type + " setVisibility false", logs("HNAd").get(logs("HNAd").size() - 1));
        ShadowLog.clear();

        setShow.accept(true);
        // The ad is ready now, so wanting it shown only sets it visible and does not call showAd
        // again.
        idle();
        assertEquals(List.of(type + " setVisibility true"), logs("HNAd"));
        // The listener logs the type in lower case, for example "banner onAdShow".
        assertTrue(logs("AppActivity").contains(type.toLowerCase() + " onAdShow"));
        setShow.accept(false);
        // Index 1, because setVisibility true is at index 0.
        assertEquals(type + " setVisibility false", logs("HNAd").get(1));
    }

    @Test
    public void bannerFollowsSetShowBanner() {
        checkWantedStateIsApplied("BANNER", "1000001327", AppActivity::SetShowBanner);
    }

    @Test
    public void feedFollowsSetShowIniter() {
        checkWantedStateIsApplied("FEED", "1000001326", AppActivity::setShowIniter);
    }

    @Test
    public void infeedFollowsSetInfeedShow() {
        // Infeed is requested with an empty id.
        checkWantedStateIsApplied("INFEED", "", AppActivity::setInfeedShow);
    }

    @Test
    public void analyticsReachTheUnionSdk() {
        AppActivity.onEvent("level_start");
        AppActivity.onEventObject("shop");
        AppActivity.onEventValue("coins", 25);
        AppActivity.reportUserGameInfoData();
        List<String> sent = logs("HNCUnionSDK");
        // onEventObject carries the map {ss=1}, and onEventValue carries an empty map with the
        // value 25.
        assertEquals(List.of("onEvent level_start", "onEventObject shop {ss=1}", "onEventValue coins {} 25"),
                sent.subList(0, 3));
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            assertTrue(key, sent.get(3).contains(key + "="));
        }
        // The report's map text must hold exactly eight '=' signs, one per key. With limit -1,
        // split keeps trailing empty pieces, so eight signs give nine pieces, and nine minus one
        // is eight.
        assertEquals(8, sent.get(3).split("=", -1).length - 1);
    }

    @Test
    public void subscriptionsSpecialAreaAndChannelGoThroughTheUnionSdk() {
        AppActivity.querySubscriptionStatus();
        AppActivity.querySubscriptionRecords();
        AppActivity.jumpSpecialArea();
        assertEquals(List.of("querySubscriptionStatus", "querySubscriptionRecords", "jumpSpecialArea AppActivity"),
                logs("HNCUnionSDK"));
        // The channel is passed straight through from the union SDK.
        assertEquals(HNCUnionSDK.getChannelId(), AppActivity.GetChannel());
    }

    @Test
    public void loginAndCrossPromotionAreAnswered() {
        AppActivity.login();
        assertTrue(logs("AppActivity").contains("login onSuccess "));
        List<String> answers = new ArrayList<>();
        AppActivity.requestCustomData(controller.get(), new IHNCustomListener() {
            @Override
            public void onSuccess(String strRet) {
                answers.add(strRet);
            }

            @Override
            public void onFail(String err) {
                answers.add("failed: " + err);
            }
        });
        // The stub answers at once with "[]", so the listener has already run when
        // requestCustomData returns.
        assertEquals(List.of("[]"), answers);
    }
}
