/*
 * Checks under Robolectric that the splash screen opens the launcher only after its delay, and
 * that pressing back first stops that start. The main looper's clock moves only when idleFor
 * advances it. A timed start therefore fires only once the clock passes its due time.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalbeza.app.bugs_lock_screen.activities.LauncherActivity;
import com.jalbeza.app.bugs_lock_screen.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherStartsOnceTheDelayHasPassed() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // After 2 s of simulated time no activity has been started, so the splash delay is longer
        // than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // One more second brings the clock to 3 s. The delayed start has run by then, and
        // getNextStartedActivity returns the intent it sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backBeforeTheDelayStartsNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed right after setup, before the clock has moved at all.
        controller.get().onBackPressed();
        // Five seconds is well past the 3 s the first test needs, so a start that was still
        // pending would have fired here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
