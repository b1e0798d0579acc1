/*
 * Robolectric test that draws a gallery photo as the lock background and checks the unlock
 * gesture. A 36x64 JPEG is written where StorageHelper.getFile points, and the background
 * preference is set to name it. Then two lock activities are started through GdxDriver: a drag
 * that stops partway leaves the first one open, and a drag down to y=1100 finishes the second.
 */
package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.badlogic.gdx.graphics.Texture;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.helpers.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * Robolectric applies shadows only to instrumented classes, so the libGDX Android backend package
 * is listed here; this lets ShadowAndroidGraphics replace AndroidGraphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class ZipperLockTest {

    @Test
    public void theCroppedGalleryPhotoIsDrawnAndOnlyAFullDragUnlocks() throws Exception {
        // This is set first, so that code checking for mounted external storage finds it available
        // when the photo is written and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // The size 36x64 differs from the 72x128 default, so the loaded texture's width shows
        // which image was used.
        ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "jpg", StorageHelper.getFile(context));
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_PRIVATE).edit()
                .putString("prefs_background", "ZipperBugs/photos/IMG_BACKGROUND.jpg").commit();

        AndroidLauncher shortDrag = GdxDriver.startLock(false);
        GdxDriver driver = new GdxDriver(shortDrag);
        Texture background = ReflectionHelpers.getField(shortDrag.getApplicationListener(), "background");
        assertEquals("the photo, not the 72x128 default", 36, background.getWidth());
        // The drag stops at y=500. The 30 frames that follow give any release animation time to
        // run before the activity is checked.
        driver.drag(360, 80, 360, 300, 360, 500);
        driver.frames(30);
        assertFalse(shortDrag.isFinishing());

        AndroidLauncher fullDrag = GdxDriver.startLock(false);
        driver = new GdxDriver(fullDrag);
        // This longer drag is expected to finish the activity at once, with no extra frames.
        driver.drag(360, 80, 360, 600, 360, 1100);
        assertTrue(fullDrag.isFinishing());
    }
}
