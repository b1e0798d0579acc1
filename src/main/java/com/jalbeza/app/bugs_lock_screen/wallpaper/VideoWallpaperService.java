package com.jalbeza.app.bugs_lock_screen.wallpaper;

import com.badlogic.gdx.backends.android.aa;
import com.badlogic.gdx.backends.android.c;
import com.badlogic.gdx.backends.android.q;
import com.jalbeza.app.bugs_lock_screen.Const;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;

/**
 * Live wallpaper service that runs OpenGLWallpaper as its renderer.
 */
public class VideoWallpaperService extends q implements Const
{
    
    public void onCreateApplication() {
        // The superclass call must run before initialize.
        super.onCreateApplication();
        c cfg = new c();
        
        cfg.h = true;
        cfg.j = true;
        
        initialize(new WallpaperListener(), cfg);
    }

    /**
     * Offset changes are passed on to the renderer; icon drops and preview changes are ignored.
     */
    public static class WallpaperListener extends OpenGLWallpaper implements aa {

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
