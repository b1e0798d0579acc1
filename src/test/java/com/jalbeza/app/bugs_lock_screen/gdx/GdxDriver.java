package com.jalbeza.app.bugs_lock_screen.gdx;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Plays the GL thread and the finger for a libGDX application under Robolectric: surface
 * callbacks, frames and touches go through libGDX's own AndroidGraphics and AndroidInput.
 */
public final class GdxDriver {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    public final FakeGL gl = new FakeGL();
    private final AndroidGraphics graphics;

    /** Starts the lock screen, overlays allowed, as the preview or as the real lock. */
    public static AndroidLauncher startLock(boolean isPreview) {
        // Overlays are allowed before setup, as the javadoc above states.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class)
                .putExtra(AndroidLauncher.IS_PREVIEW, isPreview);
        return Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
    }

    public GdxDriver(AndroidApplication application) {
        this((AndroidGraphics) application.getGraphics());
    }

    public GdxDriver(AndroidGraphics graphics) {
        this.graphics = graphics;
        // Surface created, then sized, then one frame drawn, so the first render has run before
        // any assertion.
        graphics.onSurfaceCreated(gl.gl10(), null);
        graphics.onSurfaceChanged(gl.gl10(), WIDTH, HEIGHT);
        frames(1);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl.gl10());
        }
    }

    /** A finger down at the first point, moved through the others, and lifted at the last. */
    public void drag(float... xy) {
        View view = graphics.getView();
        long down = SystemClock.uptimeMillis();
        // Points come in x, y pairs, so an odd count reads past the end. The first pair presses
        // down and the rest move.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the gesture's down time. A frame follows each event so the input
            // is handled in a render.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
            frames(1);
        }
        // The finger lifts at the last point. A single pair is a tap: down and up at the same
        // spot.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        frames(1);
    }

    public void tap(float x, float y) {
        drag(x, y);
    }
}
