package com.jalbeza.lw.opengllw;

import android.os.Environment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalbeza.lw.opengllw.bugs.BugsManager;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * The wallpaper: a background with crawling bugs that a touch squashes. With a listener it is the
 * lock screen and draws its lock control, a zipper to pull down or a PIN pad; without one it is the
 * live wallpaper.
 */
public class OpenGLWallpaper extends InputAdapter implements ApplicationListener, Const {

    public static final String SQUASH_SOUND = "sounds/squash.wav";
    /**
     * Relative to the external storage root; a match selects the gallery photo instead of an
     * asset.
     */
    static final String GALLERY_BACKGROUND = "ZipperBugs/photos/IMG_BACKGROUND.jpg";
    /** Share of the screen's height the zipper must be pulled down to unlock. */
    static final float UNLOCK_PULL = 0.75f;
    /** PIN pad keys, row by row from the top; "<" deletes and "?" resets a forgotten PIN. */
    static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "?", "0", "<"};

    private final GameEventListener listener;
    private SpriteBatch batch;
    private OrthoCamera camera;
    private Texture background;
    /**
     * True only for the gallery photo, which this class created and so must dispose; asset
     * textures are left to Assets.dispose().
     */
    private boolean ownBackground;
    private BugsManager bugsManager;
    private boolean unlocked = false;
    private float xOffset = 0;

    // zippers mode
    private Texture zipper;
    private Texture pendant;
    /**
     * How far the zipper is pulled down in world units, kept between 0 and the viewport height.
     */
    private float pull = 0;
    /**
     * Touch height plus pull at the moment of grabbing, so grabY minus the current touch height
     * gives the pull; negative means nothing is held.
     */
    private float grabY = -1;

    // keyboards mode
    private boolean keyboards;
    private Texture key;
    private BitmapFont font;
    private final Rectangle[] keyRectangles = new Rectangle[KEYS.length];
    private final StringBuilder typedPin = new StringBuilder();

    public OpenGLWallpaper() {
        // No listener: the live wallpaper, with bugs but no lock control.
        this(null, false);
    }

    /**
     * The preview and the real lock draw the same; only the hosting activity tells them apart.
     */
    public OpenGLWallpaper(GameEventListener listener, boolean isPreview) {
        this.listener = listener;
    }

    @Override
    public void create() {
        // Runs before any texture or sound is asked of Assets.
        Assets.init();
        batch = new SpriteBatch();
        camera = new OrthoCamera();
        loadBackground();

        // Bugs appear only when not switched off globally and the bugs setting is not the none
        // value.
        if (!GLOBAL_BUGS_DISABLED && !prefs.getString(PrefsBugs, PrefsBugsDefaultValue).trim().equals(NoneDefaultValue)) {
            bugsManager = new BugsManager(camera, prefs.getString(PrefsBugsQuantity, PrefsBugsQuantityDefaultValue),
                    prefs.getString(PrefsBugsSpeed, PrefsBugsSpeedDefaultValue),
                    prefs.getString(PrefsBugsSize, PrefsBugsSizeDefaultValue), PrefsBugs);
        }
        if (prefs.getBoolean(PrefsIsSound, true)) {
            // finishLoading blocks so the sound is ready before the first squash; with sound off
            // it is never loaded and bugs squash silently.
            Assets.assetManager.load(SQUASH_SOUND, Sound.class);
            Assets.assetManager.finishLoading();
        }

        if (listener != null) {
            keyboards = prefs.getBoolean(PrefsIsKeyboards, PrefsIsKeyboardsDefaultValue);
            if (keyboards) {
                key = Assets.getTexture("keyboards/" + prefs.getString(PrefsKeyboards, PrefsKeyboardsDefaultValue) + ".png");
                font = new BitmapFont();
                // A scale of 3 on the 720-wide design, grown with the screen's width.
                font.getData().setScale(3 * ScreenWidthRatio);
                layoutKeys();
            } else {
                zipper = Assets.getTexture(prefs.getString(PrefsZippers, PrefsZippersDefaultValue));
                pendant = Assets.getTexture(prefs.getString(PrefsPendants, PrefsPendantsDefaultValue));
            }
        }
        // Set last, so no touch arrives before the textures and key layout exist.
        Gdx.input.setInputProcessor(this);
    }

    /**
     * The chosen background is an asset, or the gallery photo cropped under the external storage
     * root (where StorageHelper puts it); a missing photo falls back to the default background.
     */
    private void loadBackground() {
        String path = prefs.getString(PrefsSelectBackground, PrefsSelectBackgroundDefaultValue);
        if (path.equals(GALLERY_BACKGROUND)) {
            FileHandle photo = Gdx.files.absolute(Environment.getExternalStorageDirectory() + "/" + path);
            if (photo.exists()) {
                background = new Texture(photo);
                ownBackground = true;
                return;
            }
            // A missing gallery photo falls through to the default asset.
            path = PrefsSelectBackgroundDefaultValue;
        }
        background = Assets.getTexture(path);
    }

    /**
     * Three keys a row, four rows, centred in the lower part of the 720x1280 design.
     */
    private void layoutKeys() {
        // With ScreenWidthRatio 1 on a 720-wide screen: keys 160, gaps 40, left = (720 - 480 - 80)
        // / 2 = 80, so "0" (index 10, row 3, column 1) starts at x 280.
        float size = 160 * ScreenWidthRatio;
        float gap = 40 * ScreenWidthRatio;
        float left = (Gdx.graphics.getWidth() - 3 * size - 2 * gap) / 2;
        float top = OFFSET + 900 * ScreenWidthRatio;
        for (int i = 0; i < KEYS.length; i++) {
            int row = i / 3;
            int column = i % 3;
            // Rows go downward from top; the bottom row ends 4 * 160 + 3 * 40 = 760 below it at
            // ratio 1.
            keyRectangles[i] = new Rectangle(left + column * (size + gap), top - (row + 1) * size - row * gap, size, size);
        }
    }

    @Override
    public void resize(int width, int height) {
        camera.resize();
        if (bugsManager != null) {
            bugsManager.resize();
        }
        if (keyboards) {
            // Key positions come from the screen width, so they are recomputed on every resize.
            layoutKeys();
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Stretched over the whole viewport, so the picture's aspect ratio is not kept.
        batch.draw(background, 0, 0, camera.viewportWidth, camera.viewportHeight);
        if (bugsManager != null) {
            // Bugs move once per rendered frame, so their speed follows the frame rate.
            bugsManager.update();
            bugsManager.render(batch);
        }
        // Drawn after the bugs so the lock control stays above them.
        if (listener != null) {
            if (keyboards) {
                renderKeyboard();
            } else {
                renderZipper();
            }
        }
        batch.end();
    }

    private void renderZipper() {
        if (grabY < 0 && pull > 0) {
            // let go before the end: the zipper slides back up
            pull = Math.max(0, pull - 40 * ScreenHeightRatio);
        }
        Rectangle zipperRectangle = zipperRectangle();
        batch.draw(zipper, zipperRectangle.x, zipperRectangle.y, zipperRectangle.width, zipperRectangle.height);
        float pendantSize = pendantSize();
        // The pendant is centred under the zipper's lower edge.
        batch.draw(pendant, zipperRectangle.x + (zipperRectangle.width - pendantSize) / 2,
                zipperRectangle.y - pendantSize, pendantSize, pendantSize);
    }

    private float pendantSize() {
        return pendant.getWidth() * 2 * ScreenWidthRatio;
    }

    /**
     * The zipper hangs from the top centre and moves down with the pull; the pendant hangs below it.
     */
    private Rectangle zipperRectangle() {
        float width = zipper.getWidth() * 2 * ScreenWidthRatio;
        float height = zipper.getHeight() * 2 * ScreenWidthRatio;
        // At pull 0 the zipper's top meets the viewport's top; each unit of pull moves it one unit
        // down.
        return new Rectangle((camera.viewportWidth - width) / 2, camera.viewportHeight - height - pull, width, height);
    }

    private void renderKeyboard() {
        font.setColor(0, 0, 0, 1);
        for (int i = 0; i < KEYS.length; i++) {
            Rectangle r = keyRectangles[i];
            batch.draw(key, r.x, r.y, r.width, r.height);
            // Baseline at the key's middle plus half the cap height centres the digit vertically;
            // align 1 centres it across the key's width.
            font.draw(batch, KEYS[i], r.x, r.y + r.height / 2 + font.getCapHeight() / 2, r.width, 1, false);
        }
        font.setColor(1, 1, 1, 1);
        // Three typed digits give "* * *"; an empty entry draws nothing.
        font.draw(batch, "* ".repeat(typedPin.length()).trim(), 0, OFFSET + 1050 * ScreenWidthRatio, camera.viewportWidth, 1, false);
    }

    private void pressKey(String pressed) {
        if (pressed.equals("<")) {
            // Deleting from an empty entry is a no-op.
            if (typedPin.length() > 0) {
                typedPin.deleteCharAt(typedPin.length() - 1);
            }
        } else if (pressed.equals("?")) {
            // Typed digits are kept while the reset dialog is asked for.
            listener.pinReset();
        } else if (typedPin.length() < 4) {
            typedPin.append(pressed);
            // The fourth digit checks the PIN and empties the entry whether it matched or not; a
            // wrong PIN gives no other feedback.
            if (typedPin.length() == 4) {
                checkPin(typedPin.toString());
                typedPin.setLength(0);
            }
        }
    }

    /**
     * The PIN set in the settings unlocks; so does the one-off PIN the reset mail sent, which is
     * cleared once used.
     */
    private void checkPin(String pin) {
        if (pin.equals(prefs.getString(PrefsPIN, PrefsPINDefaultValue))) {
            unlock();
        } else if (pin.equals(prefs.getString(PIN_TEMP, ""))) {
            prefs.remove(PIN_TEMP);
            // Flushed at once so the one-off PIN is gone from storage before unlocking goes on.
            prefs.flush();
            unlock();
        }
    }

    private void unlock() {
        // Both the PIN and the zipper can call this; the listener hears of the unlock only once.
        if (!unlocked) {
            unlocked = true;
            listener.loadInterstitialWithAction(this, true);
        }
    }

    /**
     * The live wallpaper's home-screen page offset. Scrolling is switched off
     * (GLOBAL_SCROLLING_DISABLED), so it is kept and the background stays where it is.
     */
    public void onOffsetChange(float xOffset, float yOffset, float xStep, float yStep, int xPixel, int yPixel) {
        this.xOffset = xOffset;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
        if (bugsManager != null) {
            bugsManager.dispose();
        }
        if (font != null) {
            font.dispose();
        }
        if (ownBackground) {
            background.dispose();
        }
        // Last, after the textures this class owns are released.
        Assets.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches arrive with y down; the bugs and lock control are placed in y-up world units.
        Vector2 touch = camera.unprojectCoordinates(screenX, screenY);
        if (bugsManager != null) {
            // Bugs get every touch, even on the lock control or after unlocking.
            bugsManager.touch(touch.x, touch.y);
        }
        // The live wallpaper and an unlocked screen do nothing more with touches.
        if (listener == null || unlocked) {
            return true;
        }
        if (keyboards) {
            for (int i = 0; i < KEYS.length; i++) {
                // Keys do not overlap, so a touch presses at most one.
                if (keyRectangles[i].contains(touch)) {
                    pressKey(KEYS[i]);
                }
            }
        } else {
            Rectangle zipperRectangle = zipperRectangle();
            // The grab area is stretched down over the pendant, which hangs below the zipper.
            zipperRectangle.y -= pendantSize();
            zipperRectangle.height += pendantSize();
            if (zipperRectangle.contains(touch)) {
                // Grabbing at height 1000 with pull 100 gives grabY 1100; dragging to 800 then
                // gives pull 300.
                grabY = touch.y + pull;
            }
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (grabY >= 0) {
            Vector2 touch = camera.unprojectCoordinates(screenX, screenY);
            // Clamped so the zipper never rises above its rest or goes below the screen.
            pull = Math.max(0, Math.min(camera.viewportHeight, grabY - touch.y));
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (grabY >= 0) {
            grabY = -1;
            // On a 1280-high viewport the zipper must be pulled at least 960 down; a shorter pull
            // slides back in renderZipper().
            if (pull >= UNLOCK_PULL * camera.viewportHeight) {
                unlock();
            }
        }
        return true;
    }
}
