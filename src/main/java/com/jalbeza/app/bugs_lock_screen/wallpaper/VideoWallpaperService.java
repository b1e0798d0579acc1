/*
 * Live wallpaper service backed by libGDX, with accelerometer and compass input enabled.
 * onCreateApplication starts OpenGLWallpaper as the rendering application through the nested
 * listener. The listener passes home-screen offset changes on to OpenGLWallpaper.onOffsetChange
 * and ignores icon drops and preview state changes.
 */
package com.jalbeza.app.bugs_lock_screen.wallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.jalbeza.app.bugs_lock_screen.Const;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;

public class VideoWallpaperService extends AndroidLiveWallpaperService implements Const
{
    
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        
        cfg.useAccelerometer = true;
        cfg.useCompass = true;
        
        initialize(new WallpaperListener(), cfg);
    }

    public static class WallpaperListener extends OpenGLWallpaper implements AndroidWallpaperListener {

        public void offsetChange(float xOffset, float yOffset, float xStep, float yStep, int xPixel, int yPixel) {
            super.onOffsetChange(xOffset, yOffset, xStep, yStep, xPixel, yPixel);
        }

        @Override
        public void iconDropped(int x, int y) {

        }

        public void previewStateChange(boolean isPreview) {

        }
    }

}
