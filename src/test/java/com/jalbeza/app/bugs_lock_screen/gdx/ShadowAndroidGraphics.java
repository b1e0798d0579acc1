package com.jalbeza.app.bugs_lock_screen.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The device's side of libGDX's graphics: there is no EGL here, so OpenGL ES 2.0 is taken as
 * present and the surface's GL is the recording GL20 stand-in.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * No EGL exists to query, so ES 2.0 is always reported.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The cast needs the surface's GL10 to be the recording GL20. Anything else throws
        // ClassCastException.
        Gdx.gl = (GL20) gl;
        Gdx.gl20 = (GL20) gl;
    }

    /**
     * Left empty, so the inset lookup never runs.
     */
    @Implementation
    protected void updateSafeAreaInsets() {
    }
}
