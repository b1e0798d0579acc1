package com.jalbeza.lw.opengllw.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Orthographic camera the size of the screen, with y up and the origin in the lower left corner.
 */
public class OrthoCamera extends OrthographicCamera {

    public OrthoCamera() {
        resize();
    }

    public void resize() {
        // false keeps y up; the viewport is the screen in pixels, so one world unit is one pixel.
        setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        update();
    }

    /**
     * Screen coordinates (y down, as touches arrive) to world coordinates.
     */
    public Vector2 unprojectCoordinates(float x, float y) {
        // A touch on the top pixel row comes out near the viewport's height.
        Vector3 world = unproject(new Vector3(x, y, 0));
        return new Vector2(world.x, world.y);
    }
}
