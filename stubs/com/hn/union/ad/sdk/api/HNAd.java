// Stand-in for the union SDK's ad object (ad services are not rebuilt): every request is filled,
// answered later on the main thread as a network answer would be.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {

    private static final String TAG = "HNAd";

    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String id) {
        log("loadAd " + id);
        request();
    }

    /** Shows a ready ad; on one that is not ready, requests it. */
    public void showAd(String id) {
        log("showAd " + id);
        if (!ready) {
            request();
            return;
        }
        if (type == HNAdType.BANNER || type == HNAdType.FEED || type == HNAdType.INFEED) {
            listener.onAdShow();
            return;
        }
        ready = false;
        listener.onAdShow();
        if (type == HNAdType.REWARDVIDEO) {
            listener.onAdReward();
        }
        listener.onAdDismissed();
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
        if (visible && ready) {
            listener.onAdShow();
        }
    }

    public boolean isReady() {
        return ready;
    }

    private void request() {
        mainHandler.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    private void log(String what) {
        Log.i(TAG, type + " " + what);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }
}
