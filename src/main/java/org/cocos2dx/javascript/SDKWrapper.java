/*
 * Singleton that receives the activity's lifecycle, result and saved-state calls and writes one
 * info line per call under the SDKWrapper tag. It keeps no state, so its methods may be called in
 * any order and any number of times. AppActivityTest reads these exact messages back from the log,
 * so changing their text changes what the tests see.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * The hook through which the activity's life reaches further SDKs. This game adds none, so each
 * call is only logged. One instance for the process.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";
    /**
     * Built during class initialisation, which the JVM runs once, so getInstance needs no locking
     * and every caller gets this object.
     */
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        // Only the view's simple class name is logged, for example "setGLSurfaceView
        // Cocos2dxGLSurfaceView". The view must not be null, because getClass is called on it.
        Log.i(TAG, "setGLSurfaceView " + view.getClass().getSimpleName());
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        // The intent is written through its toString, and a null intent gives the text "null".
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The data intent is not logged, so onActivityResult(7, 1, null) gives "onActivityResult 7
        // 1".
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }
}
