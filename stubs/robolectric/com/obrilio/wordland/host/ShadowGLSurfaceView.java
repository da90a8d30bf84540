/*
 * Renderer stand-in (test host only): a Robolectric shadow of android.opengl.GLSurfaceView that
 * replaces the GL thread. The renderer is driven on the main looper, one frame every 16 ms while
 * the view is attached and not paused: onSurfaceCreated once, onSurfaceChanged when the size
 * changes, then onDrawFrame. Events queued for the GL thread run at once.
 */
package com.obrilio.wordland.host;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

    private static final long FRAME_MILLIS = 16;

    /** GL10 handed to the renderer: it answers glGetString like GLES20 and ignores the rest. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    return android.opengl.GLES20.glGetString((Integer) args[0]);
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                return null;
            });

    @RealObject
    private GLSurfaceView view;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean paused;
    private boolean scheduled;
    private boolean surfaceCreated;
    private int width = -1;
    private int height = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (paused) return;
            if (view.isAttachedToWindow()) drawFrame();
            schedule();
        }
    };

    private void schedule() {
        if (!scheduled && !paused && renderer != null) {
            scheduled = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    private void drawFrame() {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        if (!surfaceCreated) {
            surfaceCreated = true;
            renderer.onSurfaceCreated(GL, new EGLConfig() {
            });
        }
        if (view.getWidth() != width || view.getHeight() != height) {
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(GL, width, height);
        }
        renderer.onDrawFrame(GL);
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // A second call just swaps the renderer here; the real view throws IllegalStateException.
        this.renderer = renderer;
        schedule();
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
        schedule();
    }

    /**
     * Runs the event now. When the activity is finishing, libGDX then waits, with no time limit,
     * for one more frame to dispose the game: that frame runs on a helper thread once the main
     * thread waits.
     */
    @Implementation
    protected void queueEvent(Runnable event) {
        event.run();
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing()
                && surfaceCreated) {
            final Thread main = Thread.currentThread();
            Thread last = new Thread(() -> {
                while (main.getState() != Thread.State.WAITING) {
                    Thread.onSpinWait();
                }
                renderer.onDrawFrame(GL);
            }, "last-frame");
            last.setDaemon(true);
            last.start();
        }
    }
}
