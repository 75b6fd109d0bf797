/*
 * Hosts a Cocos2d-x JavaScript game on Android and connects it to HNCUnionSDK, which handles
 * login, events, subscriptions and quit, and to nine HNAd ad slots. When the task-root instance
 * runs onCreate, it stores itself in a static field, initializes SDKWrapper and the union SDK,
 * creates the ad slots and starts login. The public static methods that game code calls all reach
 * the activity through that static field, so they depend on that onCreate having run. Each
 * lifecycle callback is passed on to SDKWrapper, then to HNCUnionSDK, then to each ad slot that
 * exists. Interstitial, reward and full-video slots load as soon as they are created and reload
 * after dismissal, while banner, feed and infeed slots follow a desired-visibility flag that is
 * re-applied when an ad becomes ready.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The single game activity; static methods reach all the instance state below through
 * mGameMainActivity rather than through a reference passed in.
 */
public class AppActivity extends Cocos2dxActivity{

    private static final String TAG = "AppActivity";
    /**
     * Assigned only in onCreate of the task-root instance and never cleared; most static methods
     * dereference it with no null check, so calling them before that onCreate throws
     * NullPointerException.
     */
    public static AppActivity mGameMainActivity;

    /**
     * Ad slots, each null until initAd creates it; every lifecycle forwarder null-checks each one,
     * so callbacks that arrive on an instance where initAd never ran are tolerated.
     */
    private HNAd bannerAd;
    private HNAd interstitialAd;
    private HNAd interstitialAd2;
    private HNAd interstitialAd3;
    private HNAd rewardVideoAd;
    private HNAd fullVideoAd;
    private HNAd fullVideoAd2;
    private HNAd feedAd;
    private HNAd infeedAd;

    /**
     * Wall-clock milliseconds of the last accepted reward video show request, with 0 meaning none
     * yet. All three timestamps are static, so the 3000 ms throttles in the show methods are
     * shared by every instance of this activity.
     */
    private static  long mRewardVideoTime = 0L;
    private static  long mFullVideoTime = 0L;
    private static  long mFullVideoTime2 = 0L;
    /**
     * Desired visibility of the banner, feed and infeed slots: the setXShow methods write the
     * flag, the slot's onAdReady re-applies it once an ad has loaded, and onAdDismissed clears it,
     * so a show request made while loading still takes effect later.
     */
    private boolean mBannerIsShow = false;
    private boolean mFeedIsShow = false;
    private boolean mInfeedIsShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs for every instance; only the task root goes on to set up SDKs, ads
        // and login, and onDestroy repeats the same check so the two stay paired.
        super.onCreate(savedInstanceState);

        // Only the task root activity initializes the SDKs
        if (!isTaskRoot()) {
            return;
        }

        // Because only the task root gets here, SDKWrapper and the union SDK are initialized once
        // per task rather than once per activity instance.
        SDKWrapper.getInstance().init(this);
        mGameMainActivity = this;

        //联运SDK-初始化
        HNCUnionSDK.onMainActivityCreate(this);

        //联运SDK-请求交叉推广数据
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String strRet) {
                Log.i(TAG, "custom data str : " + strRet);
            }
            @Override
            public void onFail(String err) {
                Log.i(TAG, err);
            }
        });

        // Creates the nine ad slots and starts loading the interstitial, reward and full-video
        // ones before login begins.
        initAd();

        // login is static and passes mGameMainActivity to the union SDK, so the assignment above
        // has to happen before this call.
        login();
    }

    /**
     * 交叉推广接口
     * @param activity  游戏入口activity
     * @param listener  回调
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        // Thin static wrapper; the listener later receives either the data string or an error
        // message, and nothing is returned here.
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the surface view and this activity before the view is returned to
        // Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order here is the superclass, then SDKWrapper, then the union SDK, then each ad slot;
        // onPause, onStop, onRestart and onNewIntent follow the same order.
        SDKWrapper.getInstance().onResume();

        //联运SDK-游戏画面回到前台后调用onResume
        HNCUnionSDK.onResume(this);
        // Each of the nine slot fields is listed by hand here and in every other forwarder, so a
        // new slot field needs a line in each of them.
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        //联运SDK-游戏画面暂停时调用onPause
        HNCUnionSDK.onPause(this);
        // Ad slots are paused after the union SDK and in the same field order used by onResume.
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the isTaskRoot check in onCreate: a non-root instance never set up the SDKs or
        // ads, so it returns here without tearing down the ones owned by the root instance.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();

        //联运SDK-游戏结束时，即游戏彻底退出时，在游戏destroy方法中调用
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to SDKWrapper and the union SDK only; the ad slots are not told
        // about them.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

        //联运SDK-注册登录onActivityResult
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Permission results go only to the union SDK, not to SDKWrapper or to any ad slot.
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to SDKWrapper, the union SDK and each existing ad slot, in the
        // onResume order.
        SDKWrapper.getInstance().onNewIntent(intent);

        //联运SDK-Intent的更新
        HNCUnionSDK.onNewIntent(this, intent);


        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restart runs in the same order as onResume: superclass, wrapper, union SDK, then ad
        // slots.
        SDKWrapper.getInstance().onRestart();

        //联运SDK-游戏画面回到前台后调用onRestart
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops after super.onStop, which is the reverse of onStart, where SDKWrapper starts
        // before super.onStart.
        SDKWrapper.getInstance().onStop();

        //联运SDK-游戏画面暂停时调用onStop
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before the superclass runs its default handling.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Unlike onResume, SDKWrapper is told before super here, while the union SDK and the ad
        // slots are told after it.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

        //联运SDK-游戏配置信息变化时调用
        HNCUnionSDK.onConfigurationChanged(this, newConfig);

        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // SDKWrapper restores its state before the superclass restores the activity's state.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // SDKWrapper saves before the superclass, and then each ad slot writes into the same
        // outState Bundle.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(outState);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    public static void jumpSpecialArea() {
        // Uses the static activity handle and reports nothing back to the game.
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    public static void reportUserGameInfoData() {
        // Every role field is sent with an empty value, so the union SDK gets the fixed key set
        // without any game data in it.
        Map<String,String> map = new HashMap<String, String>();
        map.put("roleId","");
        map.put("roleName","");
        map.put("roleLevel","");
        map.put("areaId","");
        map.put("areaName","");
        map.put("chapter","");
        map.put("combatValue","");
        map.put("pointValue","");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, map);
    }

    /**
     * Forwards only the event id, with no parameters attached.
     */
    public static void onEvent(String eventID) {
        /**
         * 参数说明：
         * eventID：自定义事件
         */
        HNCUnionSDK.onEvent(mGameMainActivity,eventID);
    }

    public static void onEventObject(String eventID) {
        /**
         * 参数说明：
         * eventID：自定义事件
         * map：自定义参数
         */
        Map<String,String> map = new HashMap<String, String>();
        // Every event sent this way carries the same single parameter, key ss with value 1,
        // whatever the event id is.
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity,eventID,map);
    }

    public static void onEventValue(String eventID,int val) {
        /**
         * 参数说明：
         * eventID：自定义事件
         * map：自定义参数
         * val：自定义值
         */
        HashMap<String, String> map = new HashMap<String, String>();
        // The parameter map is always empty, so only the event id and the integer val carry data.
        HNCUnionSDK.onEventValue(mGameMainActivity,eventID,map,val);
    }

    /**
     * 调用接口查询用户的订购状态
     */
    public static void querySubscriptionStatus() {
        // Asynchronous: the method returns at once with no value, and the result arrives later in
        // the listener.
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                // A null list is handled like an empty one, and entries are visited in index
                // order.
                if(list!=null){
                    for(int i=0;i<list.size();i++){
                        EPSubscriptionInfo ePSubscriptionInfo = list.get(i);
                        ePSubscriptionInfo.getPayCode();
                        ePSubscriptionInfo.isSubsValid();
                        ePSubscriptionInfo.getPurchaseTime();
                        ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A failure is only logged under TAG and is not reported to the game.
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * 调用该接口查询用户的包月记录
     */
    public static void querySubscriptionRecords() {
        // Same flow as querySubscriptionStatus but for the subscription record history; this
        // listener does not read isSubsValid.
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if(list!=null){
                    for(int i=0;i<list.size();i++){
                        EPSubscriptionInfo ePSubscriptionInfo = list.get(i);
                        ePSubscriptionInfo.getPayCode();
                        ePSubscriptionInfo.getPurchaseTime();
                        ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is intercepted; its key-up and every other key go to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            // The union SDK decides whether to exit: onQuit ends the app, while onCancel leaves
            // the game running unchanged.
            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // Finishes the activity and then kills this app's own process, so later
                    // lifecycle callbacks such as onDestroy cannot be counted on to run.
                    AppActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Returning true consumes the down event even when the user cancels, so
            // super.dispatchKeyEvent never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onStart() {
        // SDKWrapper starts before super.onStart, while the union SDK and ad slots start after it.
        SDKWrapper.getInstance().onStart();
        super.onStart();

        //联运SDK-游戏画面回到前台后调用onStart
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (fullVideoAd2 != null) {
            fullVideoAd2.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    public static String SetShowBanner(final boolean bShow)
    {
        // Moves to the UI thread because ad views are changed there; the method returns at once,
        // so the empty string it returns says nothing about whether the banner changed.
        mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches just pass bShow on to setBannerShow.
                if(bShow)
                {
                    //展示banner
                    setBannerShow(true);
                }
                else
                {
                    setBannerShow(false);
                }
            }
        });
        return "";
    }

    public void initAd() {
        // Each slot is created only while its field is null, so another call to initAd keeps
        // existing slots instead of replacing them.
        if (null == bannerAd) {
            // 创建对象，并设置广告监听
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "banner onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    // If the game asked to show the banner while it was loading, mBannerIsShow is
                    // true and the banner becomes visible now; if it asked to hide it, the banner
                    // stays hidden.
                    Log.i(TAG, "banner onAdReady");

                    //广告加载成功后按当前状态设置显示
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // With the flag cleared, a later onAdReady keeps the banner hidden until the
                    // game calls setBannerShow(true) again.
                    Log.i(TAG, "banner onAdDismissed");

                    //广告被dismissed时隐藏播放
                    mBannerIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        // Interstitial slots load as soon as they are created and reload the same placement string
        // from onAdDismissed, so after a dismissal the next show call can find an ad ready. The
        // placement string must match the one used in showInterstitialAd.
        if (null == interstitialAd)
        {
            // 创建对象，并设置广告监听
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("1000001331");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            //创建完成后load广告
            interstitialAd.loadAd("1000001331");
        }

        // Second interstitial slot, with the same lifecycle as interstitialAd but its own
        // placement string, used by showInterstitialAd2. Its log lines use the same text as the
        // first slot, so logs do not tell the slots apart.
        if (null == interstitialAd2)
        {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd("1000001555");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            //创建完成后load广告
            interstitialAd2.loadAd("1000001555");
        }

        // Third interstitial slot, with its own placement string, used by showInterstitialAd3.
        if (null == interstitialAd3)
        {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd("1000001613");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);

            //创建完成后load广告
            interstitialAd3.loadAd("1000001613");
        }

        // Reward video slot; its onAdReward is the only ad callback in this class that reports
        // back to the game.
        if (null == rewardVideoAd)
        {
            // 创建对象，并设置广告监听
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (rewardVideoAd != null) {
                        // Reloads after every dismissal, whether or not a reward was granted, so
                        // the next showRewardVideoAd can find an ad ready.
                        rewardVideoAd.loadAd("1000001330");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Runs the script on the GL thread through JsbCallBack; the script passes a
                    // fixed literal argument to OnAdReward, not a value taken from the SDK.
                    JsbCallBack("window['SdkController'].OnAdReward(\"szRet\")");
                }
            }, HNAdType.REWARDVIDEO);

            //创建完成后load广告
            loadRewardVideoAd();
        }

        // First full-video slot: it loads at creation and after each dismissal like the
        // interstitials, but its onAdReward only logs, so no reward reaches the game.
        if (null == fullVideoAd)
        {
            // 创建对象，并设置广告监听
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000001325");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);

            //创建完成后load广告
            fullVideoAd.loadAd("1000001325");
        }

        // Second full-video slot with its own placement string, used by showFullVideoAd2 and
        // throttled by mFullVideoTime2 separately from the first.
        if (null == fullVideoAd2)
        {
            fullVideoAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");

                    //广告被dismissed时重新加载广告
                    if (fullVideoAd2 != null) {
                        fullVideoAd2.loadAd("1000001556");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);

            //创建完成后load广告
            fullVideoAd2.loadAd("1000001556");
        }

        // Feed slot: created without loading, with setFeedShow driving both loading and visibility
        // through mFeedIsShow, as for the banner.
        if (null == feedAd)
        {
            // 创建对象，并设置广告监听
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "feed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    // Re-applies the last requested feed visibility now that an ad is available.
                    Log.i(TAG, "feed onAdReady");

                    //广告加载成功后按当前状态设置显示
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");

                    //广告被dismissed时隐藏播放
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        // Infeed slot, following the same flag-driven pattern through setInfeedShow and
        // mInfeedIsShow.
        if (null == infeedAd)
        {
            // 创建对象，并设置广告监听
            infeedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError adError) {
                    Log.i(TAG, "infeed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    // Calls back into setInfeedShow with the stored flag, so a hide request made
                    // while loading keeps the ad hidden.
                    Log.i(TAG, "infeed onAdReady");

                    //广告加载成功后按当前状态设置显示
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");

                    //广告被dismissed时隐藏播放
                    mInfeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, HNAdType.INFEED);
        }
    }


    // 展示广告
    public static String ShowAd(final String szPosition,final String ss)
    {
        // Can be called from game code on any thread; the position key is logged here, and the
        // work is done on the UI thread.
        System.out.println("SdkActivity::ShowAd: " + szPosition);
        // ShowAd returns before any ad is shown, so its return value carries no result; the
        // outcome is seen only through ad callbacks.
        mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch(szPosition) {
                    // The keys open, minimum and select, and any unknown key, do nothing.
                    case "open":
                        break;
                    case "Reward":
                        // Reward requests are throttled inside showRewardVideoAd, not here.
                        showRewardVideoAd();
                        break;
                    case "Interstitial":
                        showInterstitialAd();
                        break;
                    case "Interstitial2":
                        showInterstitialAd2();
                        break;
                    case "Interstitial3":
                        showInterstitialAd3();
                        break;
                    case "minimum":
                        break;
                    case "Video":
                        showFullVideoAd();
                        break;
                    case "Video2":
                        showFullVideoAd2();
                        break;
                    case "select":
                        break;
                    // Native only turns the feed slot on; hiding it needs a separate
                    // setFeedShow(false) call, for example through setShowIniter(false).
                    case "Native":

                        setFeedShow(true);
                        break;
                    default:
                    break;
                }
            }
        });
        return "";
    }

    // 加载广告，广告展示策略，仅供参考
    public static void loadFeedAd()
    {
        Log.i(TAG, "加载feed广告---->");
        // Requests the feed ad with showAd rather than loadAd; setFeedShow calls this when the
        // slot is not ready, and the slot's onAdReady then applies mFeedIsShow.
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("1000001326");
        }
    }

    // 加载广告，广告展示策略，仅供参考
    public static void setFeedShow(boolean isShow)
    {
        // The flag is written even when feedAd is null, so the request is remembered; the slot's
        // onAdReady applies it whenever an ad becomes ready.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + mGameMainActivity.mFeedIsShow);

            //若广告已有则显示广告，否则加载广告
            if (mGameMainActivity.mFeedIsShow) {
                // For example, if the game calls setFeedShow(true) before any ad has loaded,
                // isReady is false and loadFeedAd makes a request; when the ad arrives, onAdReady
                // calls setFeedShow(true) again, which now takes the visible branch.
                if(mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                //隐藏广告
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    public static void loadFullVideoAd() {
        // Loads the first full-video slot with the placement string that showFullVideoAd uses; it
        // does nothing before initAd.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000001325");
        }
    }

    public static void showFullVideoAd() {
        long timeMillis = System.currentTimeMillis();
        boolean bShow = true;
        // A request within 3000 ms of the last accepted one is dropped. For example, after a
        // request accepted at 10000 ms, a call at 12500 gives 2500 <= 3000 and is ignored, while
        // one at 13001 gives 3001 and goes ahead; a stored 0 lets the first call pass.
        if (0L != mFullVideoTime && (timeMillis - mFullVideoTime) <= 3000L) {
            bShow = false;
        }
        if (bShow) {
            // The time is recorded before the readiness check, so a request that only starts a
            // load still opens a new 3000 ms window.
            mFullVideoTime = timeMillis;

            if (mGameMainActivity.fullVideoAd != null) {
                if(mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("1000001325");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd("1000001325");
                }
            }
        }
    }

    public static void showFullVideoAd2() {
        long timeMillis = System.currentTimeMillis();
        boolean bShow = true;
        // Same throttle as showFullVideoAd but with its own timestamp, so the two full-video slots
        // do not block each other.
        if (0L != mFullVideoTime2 && (timeMillis - mFullVideoTime2) <= 3000L) {
            bShow = false;
        }
        if (bShow) {
            mFullVideoTime2 = timeMillis;

            if (mGameMainActivity.fullVideoAd2 != null) {
                if(mGameMainActivity.fullVideoAd2.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd2.showAd("1000001556");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd2.loadAd("1000001556");
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        // initAd calls this right after rewardVideoAd is assigned, so the null check passes there.
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000001330");
        }
    }

    public static void showRewardVideoAd() {
        long timeMillis = System.currentTimeMillis();
        boolean bShow = true;
        // Same 3000 ms throttle as the full-video slots, using mRewardVideoTime; a dropped request
        // sends no tip to the game.
        if (0L != mRewardVideoTime && (timeMillis - mRewardVideoTime) <= 3000L) {
            bShow = false;
        }
        if (bShow) {
            mRewardVideoTime = timeMillis;

            if (mGameMainActivity.rewardVideoAd != null) {
                // When the ad is ready, the reward reaches the game later through the slot's
                // onAdReward, not from this method.
                if(mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("1000001330");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    // The reward slot's onAdReady only logs, so nothing shows the ad once it has
                    // loaded; the game has to call ShowAd again after this tip.
                    mGameMainActivity.rewardVideoAd.loadAd("1000001330");
                    JsbCallBack("window['SdkController'].OnShowTips(\"广告加载中,稍后再试\")");
                }
            }
        }
    }

    public static void showInterstitialAd() {
        // Interstitials have no throttle: each call either shows a ready ad or calls loadAd,
        // including while an earlier load is still running.
        if (mGameMainActivity.interstitialAd != null) {
            if(mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("1000001331");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("1000001331");
            }
        }
    }

    public static void showInterstitialAd2() {
        // Same show-or-load logic as showInterstitialAd, for the second slot's placement string.
        if (mGameMainActivity.interstitialAd2 != null) {
            if(mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd2.showAd("1000001555");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd2.loadAd("1000001555");
            }
        }
    }

    public static void showInterstitialAd3() {
        // Same show-or-load logic, for the third slot's placement string.
        if (mGameMainActivity.interstitialAd3 != null) {
            if(mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd3.showAd("1000001613");
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd3.loadAd("1000001613");
            }
        }
    }

    public static void loadBanner()
    {
        // Like loadFeedAd, this calls showAd; setBannerShow uses it when the banner is not ready,
        // and the banner's onAdReady then re-applies mBannerIsShow.
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000001327");
        }
    }
    /*
    * 是否开启插屏
    * */
    public static String setShowIniter(final boolean bShow)
    {
        // Despite its name, this drives the feed slot through setFeedShow on the UI thread, not an
        // interstitial slot.
        mGameMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFeedShow(bShow);
            }
        });
        return "";
    }

    /*
     * 是否开启banner
     * */
    public static void setBannerShow(boolean isShow)
    {
        // Stored first so that onAdReady, which calls this method again with the stored value,
        // sees the latest request; a hide takes effect at once through setVisibility(false).
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + mGameMainActivity.mBannerIsShow);

            //若广告已有则显示广告，否则加载广告
            if (mGameMainActivity.mBannerIsShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    //显示广告
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                //隐藏广告
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    public static void loadInfeedAd()
    {
        // Requests the infeed slot through showAd; setInfeedShow calls this when the slot is not
        // ready.
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    public static void setInfeedShow(boolean isShow) {
        // The same store-the-flag-then-apply pattern as setBannerShow and setFeedShow, applied to
        // the infeed slot.
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + mGameMainActivity.mInfeedIsShow);

            //若广告已有则显示广告，否则加载广告
            if (mGameMainActivity.mInfeedIsShow) {
                if (mGameMainActivity.infeedAd.isReady()) {
                    //显示广告
                    mGameMainActivity.infeedAd.setVisibility(true);
                } else {
                    loadInfeedAd();
                }
            } else {
                //隐藏广告
                mGameMainActivity.infeedAd.setVisibility(false);
            }
        }
    }

    // 登录
    public static void login()
    {
        //联运SDK-注册登录触发事件
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // A null userInfo is tolerated; otherwise its toString is logged under TAG.
                if(userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if(!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userId = userInfo.getUserId();
                    }
                    if(!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userName = userInfo.getUserName();
                    }
                }
            }
            @Override
            public void onFailure(String errMsg) {
                // A failure is only logged, and this class does not retry login.
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }
    /**
     * The single path from Java back to the game's script; it is used for the reward notice and
     * the not-ready tip.
     */
    private static void JsbCallBack(final String value)
    {
        // Posts the script to the GL thread, where Cocos2d-x runs the JavaScript engine; the
        // caller returns without waiting for the script to run.
        mGameMainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JsbCallBack: " + value);
                // Any exception from evalString is caught and logged, so it does not escape the
                // posted runnable.
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(value);
                }catch (Exception e)
                {
                    Log.e(TAG, "JsbCallBack err: ", e);
                }
            }
        });
    }

    // 获取渠道信息
    public static String GetChannel()
    {
        // Returns the channel id reported by the union SDK; this method does not use
        // mGameMainActivity.
        return HNCUnionSDK.getChannelId();
    }
}
