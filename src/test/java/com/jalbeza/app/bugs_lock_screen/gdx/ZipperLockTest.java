package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class ZipperLockTest {

    private AndroidLauncher lock() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class)
                .putExtra(AndroidLauncher.IS_PREVIEW, false);
        return Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
    }

    @Test
    public void fullDragUnlocksAndShortDragDoesNot() {
        AndroidLauncher shortDrag = lock();
        GdxDriver driver = new GdxDriver(shortDrag);
        driver.drag(360, 80, 360, 300, 360, 500);
        driver.frames(30);
        assertFalse(shortDrag.isFinishing());

        AndroidLauncher fullDrag = lock();
        driver = new GdxDriver(fullDrag);
        driver.drag(360, 80, 360, 600, 360, 1100);
        assertTrue(fullDrag.isFinishing());
    }
}
