// Stand-in for the Cocos2d-x engine's activity: the renderer and the JS engine are not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    /** One thread for the process that stands for the engine's GL thread. */
    private static final ExecutorService GL_THREAD =
            Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "GLThread");
                thread.setDaemon(true);
                return thread;
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** Runs each runnable, in order, on the GL thread. */
    public void runOnGLThread(Runnable runnable) {
        // One shared executor for all activities, unlike the engine, which queues onto its GL
        // view's render thread.
        GL_THREAD.execute(runnable);
    }
}
