package com.jalbeza.lw.opengllw.bugs;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * One bug. It enters from a random screen edge and walks across, cycling through its atlas
 * regions as walking frames. A touch squashes it: it stops, is drawn flattened and dark, and
 * asks to be removed a little later. A bug that has walked off the screen asks to be removed too.
 */
public class Bug implements Const {

    /** Frames a squashed bug stays on screen, about a second and a half at 60 frames a second. */
    static final int SPLASH_FRAMES = 90;
    /** Frames a bug keeps going after turning away, so that it does not turn back at once. */
    private static final int TURN_FRAMES = 30;
    /**
     * The walking frame changes every 8 updates.
     */
    private static final int FRAMES_PER_STEP = 8;
    /**
     * Distance per update at speed 1 in design pixels, before scaling to the screen.
     */
    private static final float STEP = 2f;

    private final Array<TextureAtlas.AtlasRegion> frames;
    private final OrthoCamera camera;
    private final float speed;
    private final float sizeDivider;
    private final Rectangle rectangle = new Rectangle();
    private final Vector2 direction = new Vector2();
    private boolean splashed = false;
    private boolean needToRemove = false;
    private int walkedFrames = 0;
    private int splashedFrames = 0;
    private int turnFrames = 0;

    public Bug(int speed, float sizeDivider, TextureAtlas atlas, OrthoCamera camera) {
        this.frames = atlas.getRegions();
        this.camera = camera;
        this.speed = speed;
        this.sizeDivider = sizeDivider;
        // Sized before enter(), which places the bug by its width and height.
        resize();
        enter();
    }

    /**
     * Places the bug just outside a random edge, heading for a random point inside the screen.
     */
    private void enter() {
        float width = camera.viewportWidth;
        float height = camera.viewportHeight;
        float x, y;
        switch (MathUtils.random(0, 3)) {
            case 0:
                // x = -width puts the bug's right edge on the screen's left edge, just out of
                // view.
                x = -rectangle.width;
                y = MathUtils.random(0f, height);
                break;
            case 1:
                x = width;
                y = MathUtils.random(0f, height);
                break;
            case 2:
                x = MathUtils.random(0f, width);
                y = -rectangle.height;
                break;
            default:
                x = MathUtils.random(0f, width);
                y = height;
                break;
        }
        rectangle.setPosition(x, y);
        // Aiming at the middle half of the screen makes every bug cross into view.
        Vector2 target = new Vector2(MathUtils.random(width * 0.25f, width * 0.75f),
                MathUtils.random(height * 0.25f, height * 0.75f));
        // Measured from the bug's centre and normalised, so each update moves exactly one step
        // length.
        direction.set(target.sub(x + rectangle.width / 2, y + rectangle.height / 2)).nor();
    }

    public void update(boolean collision) {
        if (splashed) {
            return;
        }
        // A collision during the TURN_FRAMES after a turn is ignored, so the bug does not spin in
        // place.
        if (collision && turnFrames == 0) {
            // Reverses, give or take up to 45 degrees.
            direction.rotate(180 + MathUtils.random(-45f, 45f));
            turnFrames = TURN_FRAMES;
        } else if (turnFrames > 0) {
            turnFrames--;
        }
        // Speed 3 with ScreenWidthRatio 1.5 moves 3 * 2 * 1.5 = 9 units an update.
        float step = speed * STEP * ScreenWidthRatio;
        rectangle.x += direction.x * step;
        rectangle.y += direction.y * step;
        walkedFrames++;

        // Off the screen and heading away from it: it has walked across, or turned away on its way in.
        if (!rectangle.overlaps(new Rectangle(0, 0, camera.viewportWidth, camera.viewportHeight))) {
            float toCentreX = camera.viewportWidth / 2 - (rectangle.x + rectangle.width / 2);
            float toCentreY = camera.viewportHeight / 2 - (rectangle.y + rectangle.height / 2);
            // A negative dot product means moving away from the centre; a bug still coming in from
            // outside is kept.
            needToRemove = direction.dot(toCentreX, toCentreY) < 0;
        }
    }

    public void render(SpriteBatch spriteBatch) {
        float width = rectangle.width;
        float height = rectangle.height;
        if (splashed) {
            splashedFrames++;
            // Removed after SPLASH_FRAMES + 1 renders; counted in render, so the time follows the
            // frame rate.
            if (splashedFrames > SPLASH_FRAMES) {
                needToRemove = true;
            }
            spriteBatch.setColor(0.35f, 0.05f, 0.05f, 1f);
            // Drawn 1.2 times as wide and 0.6 times as tall, centred on the bug and rotated about
            // that centre.
            spriteBatch.draw(frames.get(0), rectangle.x - width * 0.1f, rectangle.y + height * 0.2f,
                    width * 0.6f, height * 0.3f, width * 1.2f, height * 0.6f, 1, 1, direction.angleDeg() - 90);
            // The batch colour tints every later draw, so it is reset at once.
            spriteBatch.setColor(1f, 1f, 1f, 1f);
        } else {
            // After 20 updates with 3 frames: 20 / 8 = 2, and 2 % 3 = 2.
            TextureAtlas.AtlasRegion frame = frames.get((walkedFrames / FRAMES_PER_STEP) % frames.size);
            // A bug heading straight up (angle 90) is drawn unrotated.
            spriteBatch.draw(frame, rectangle.x, rectangle.y, width / 2, height / 2, width, height, 1, 1,
                    direction.angleDeg() - 90);
        }
    }

    /**
     * Squashes the bug, with the squash sound when the wallpaper loaded it.
     */
    public void touch(float x, float y) {
        // A second touch does nothing, so the sound plays once per bug.
        if (splashed) {
            return;
        }
        splashed = true;
        if (Assets.assetManager.isLoaded(OpenGLWallpaper.SQUASH_SOUND)) {
            Assets.assetManager.get(OpenGLWallpaper.SQUASH_SOUND, Sound.class).play();
        }
    }

    public boolean isSplashed() {
        return splashed;
    }

    public boolean isNeedToRemove() {
        return needToRemove;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    /**
     * The size is the first region's divided by the size setting, scaled like the 720-wide design.
     */
    public void resize() {
        TextureAtlas.AtlasRegion region = frames.get(0);
        // A 128-pixel region, size divider 2 and ScreenWidthRatio 1.5 give a side of 96.
        rectangle.setSize(region.getRegionWidth() / sizeDivider * ScreenWidthRatio,
                region.getRegionHeight() / sizeDivider * ScreenWidthRatio);
    }

    /**
     * The atlas belongs to Assets, which disposes it.
     */
    public void dispose() {
    }
}
