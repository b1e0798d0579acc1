/*
 * Creates the wallpaper service's engine under Robolectric, with isPreview forced false, and
 * creates its surface by hand. It attaches a GdxDriver to the libGDX graphics the engine has set
 * up. It then checks that a home screen offset reaches the wallpaper listener once a frame is
 * drawn.
 */
package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalbeza.app.bugs_lock_screen.wallpaper.VideoWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android",
        shadows = {ShadowAndroidGraphics.class, LiveWallpaperTest.ShadowEngine.class})
public class LiveWallpaperTest {

    /** The engine of a wallpaper the system has not attached: it is on the home screen, not a preview. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        @Implementation
        public boolean isPreview() {
            return false;
        }
    }

    @Test
    public void theWallpaperRunsAndFollowsTheHomeScreenOffset() {
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        // The service makes the engine, and the test creates its surface as the system would when
        // attaching it.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The driver wraps the global Gdx.graphics, which by now belongs to the wallpaper.
        GdxDriver driver = new GdxDriver((AndroidGraphics) Gdx.graphics);
        Object wallpaper = service.getLiveWallpaper().getApplicationListener();
        assertTrue(wallpaper instanceof VideoWallpaperService.WallpaperListener);

        // The arguments are xOffset 0.5, yOffset 0, x and y steps 0.25 and 0, and pixel offsets
        // -360 and 0; -360 is half the 720 px width.
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -360, 0);
        // The offset is asserted only after a frame, so it can be applied during rendering.
        driver.frames(1);
        // The private xOffset is read by reflection and must equal the 0.5 passed in, with zero
        // tolerance.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(wallpaper, "xOffset"), 0f);
    }
}
