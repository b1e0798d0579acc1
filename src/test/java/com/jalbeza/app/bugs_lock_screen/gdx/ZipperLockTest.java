package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class ZipperLockTest {

    @Test
    public void fullDragUnlocksAndShortDragDoesNot() {
        AndroidLauncher shortDrag = GdxDriver.startLock(false);
        GdxDriver driver = new GdxDriver(shortDrag);
        driver.drag(360, 80, 360, 300, 360, 500);
        driver.frames(30);
        assertFalse(shortDrag.isFinishing());

        AndroidLauncher fullDrag = GdxDriver.startLock(false);
        driver = new GdxDriver(fullDrag);
        driver.drag(360, 80, 360, 600, 360, 1100);
        assertTrue(fullDrag.isFinishing());
    }
}
