// Stand-in for the Cocos2d-x JS engine's bridge: it logs each script it is handed and runs none.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, "evalString on " + Thread.currentThread().getName() + ": " + value);
    }
}
