// Stand-in for the union SDK (sign-in, billing, analytics and cross-promotion services are not
// rebuilt): each call is logged with what it was given, and each query is answered at once.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class HNCUnionSDK {

    private static final String TAG = "HNCUnionSDK";
    private static final String CHANNEL_ID = "stand-in";

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
    }

    /** No cross-promotion is configured here, so the list is empty. */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        Log.i(TAG, "requestCustomData");
        listener.onSuccess("[]");
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        Log.i(TAG, "login");
        listener.onSuccess(new UserInfo("guest", "Guest"));
    }

    /** Nothing is ever paid here: no subscription is found. */
    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        listener.onSuccess(Collections.emptyList());
    }

    /** Nothing is ever paid here: no subscription record is found. */
    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        listener.onSuccess(Collections.emptyList());
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea " + activity.getClass().getSimpleName());
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> map) {
        Log.i(TAG, "reportUserGameInfoData " + map);
    }

    public static void onEvent(Activity activity, String eventID) {
        Log.i(TAG, "onEvent " + eventID);
    }

    public static void onEventObject(Activity activity, String eventID, Map<String, String> map) {
        Log.i(TAG, "onEventObject " + eventID + " " + map);
    }

    public static void onEventValue(Activity activity, String eventID, Map<String, String> map, int val) {
        Log.i(TAG, "onEventValue " + eventID + " " + map + " " + val);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }
}
