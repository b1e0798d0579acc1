/*
 * Keeps a capped population of bugs on screen, adding at most one per render call and dropping
 * bugs that report they need removal. The constructor resolves which bug types may appear, turns
 * the quantity, speed and size words into numbers, and loads the assets of the first type. update
 * and render share the bug list: update moves each live bug using the result of a collision scan
 * against the other live bugs, then prunes, and render draws splashed bugs beneath live ones.
 * touch passes a touch point to every bug whose rectangle contains it.
 */
package com.jalbeza.lw.opengllw.bugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class BugsManager implements Const {

    private OrthoCamera orthoCamera;
    private ArrayList<String> types;
    private ArrayList<String> typesSplashes;
    private List<Bug> bugs = new ArrayList<Bug>();
    /**
     * Scratch result of checkCollision, read by update right after each scan; it only describes
     * the most recently checked bug.
     */
    private boolean collisionFlag = false;
    private String prefs;
    private int quantityPrefs;
    private int speedPrefs;
    private float sizeDividerPrefs;
    /**
     * When true, the next render call tries to add a bug; addBug sets it again on every attempt,
     * so the check runs once per frame.
     */
    private boolean isLoading;
    /**
     * Type whose atlas the next new bug uses, loaded before that bug is created.
     */
    private String lastType;
    private String quantity;
    private String speed;
    private String size;

    public BugsManager(OrthoCamera orthoCamera, String quantity, String speed, String size, String
            prefs) {
        this.orthoCamera = orthoCamera;
        this.prefs = prefs;
        this.quantity = quantity;
        this.speed = speed;
        this.size = size;

        // If the global prefs_bugs setting is Random, or unset, Random is written and saved under
        // the key named by prefs before the stored type list is read.
        if (Const.prefs.getString("prefs_bugs", "Random").trim().equals("Random")) {
            Const.prefs.putString(prefs, "Random");
            Const.prefs.flush();
        }
        types = Tools.getTypesStoredValues(prefs);
        typesSplashes = new ArrayList<>();

        // Random expands to the full Assets.bugsTypes list and replaces any other entries stored
        // with it.
        if(types.contains("Random")) {
            types.clear();
            for (String bugsType : Assets.bugsTypes) {
                types.add(bugsType);
            }
        }

        initializeSettings(quantity, speed, size);
        isLoading = true;
        // A random starting type is loaded here so the first bug added by render has an atlas
        // ready.
        lastType = types.get(MathUtils.random(0, types.size() - 1));
        Assets.load(lastType);
    }

    private void addBug() {
        // Below the cap, the new bug uses the atlas of lastType, and a fresh random type is then
        // picked and loaded for the next bug; at the cap nothing is added, but isLoading is set
        // again so the cap is checked next frame, which refills the list after removals.
        if (bugs.size() < quantityPrefs) {
            Bug bug = new Bug(speedPrefs, sizeDividerPrefs, Assets.getTextureAtlas(lastType),
                    orthoCamera);
            bugs.add(bug);
            if (types != null && !types.isEmpty()) {
                lastType = types.get(MathUtils.random(0, types.size() - 1));
                Assets.load(lastType);
                isLoading = true;
            }
        } else {
            isLoading = true;
        }
    }

    public void render(SpriteBatch spriteBatch) {
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        // Sprites drawn below are blended by destination alpha rather than source alpha.
        Gdx.gl.glBlendFunc(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

        // Cleared before addBug, which sets it again in both of its branches.
        if (isLoading) {
            isLoading = false;
            addBug();
        }
        // Splashed bugs are drawn first so live bugs appear on top of them.
        for (Bug bug : bugs) {
            if(bug.isSplashed())
                bug.render(spriteBatch);
        }
        for (Bug bug : bugs) {
            if(!bug.isSplashed())
                bug.render(spriteBatch);
        }
    }

    public void update() {
        // collisionFlag is recomputed for each live bug just before its update, so the scan and
        // the update of one bug must stay next to each other.
        for(Bug bug : bugs) {
            if(!bug.isSplashed()) {
                checkCollision(bug, bugs);
                bug.update(collisionFlag);
            }
        }

        // Marked bugs are gathered first and removed afterwards, since removing from bugs inside a
        // for-each over it would throw ConcurrentModificationException.
        List<Bug> toRemove = new ArrayList<Bug>();
        for(int i = 0; i < bugs.size(); i++) {
            if(bugs.get(i).isNeedToRemove())
                toRemove.add(bugs.get(i));
        }
        for(int i = 0; i < toRemove.size(); i++)
            bugs.remove(toRemove.get(i));
    }

    private TextureAtlas getTextureAtlas(int j) {
            return Assets.getTextureAtlas(types, prefs, j);
    }

    private TextureAtlas.AtlasRegion getTextureRegion(int j) {
        TextureAtlas atlas = Assets.getTextureAtlas(types, prefs, j);
        int n = MathUtils.random(0, atlas.getRegions().size - 1);

        return atlas.getRegions().get(n);
    }

    /**
     * Maps words to numbers; an unknown word leaves its field at 0, and a quantity of 0 means
     * addBug never adds a bug. A null word throws NullPointerException in the switch.
     */
    private void initializeSettings(String quantity, String speed, String size) {
        switch (speed) {
            case "slow":
                speedPrefs = 1;
                break;
            case "normal":
                speedPrefs = 2;
                break;
            case "fast":
                speedPrefs = 3;
                break;
        }

        // sizeDividerPrefs is a divisor, so small gives 2 and large gives 1.
        switch (size) {
            case "small":
                sizeDividerPrefs = 2;
                break;
            case "medium":
                sizeDividerPrefs = 1.5f;
                break;
            case "large":
                sizeDividerPrefs = 1;
                break;
        }

        switch (quantity) {
            case "few":
                quantityPrefs = 3;
                break;
            case "medium":
                quantityPrefs = 7;
                break;
            case "many":
                quantityPrefs = 10;
                break;
        }

        // Fast and large together force the quantity to 7: many drops from 10 to 7 and few rises
        // from 3 to 7.
        if(speed.equals("fast") && size.equals("large"))
            quantityPrefs = 7;
    }

    public void touch(float x, float y) {
        // Every bug under the point gets the touch, so overlapping bugs are all touched at once.
        for(Bug bug : bugs)
            if(bug.getRectangle().contains(x, y))
                bug.touch(x, y);
    }

    public void dispose() {
        for(Bug bug : bugs)
            bug.dispose();
        // Clearing after disposing keeps disposed bugs from being updated or rendered again.
        bugs.clear();
    }

    public void resize() {
        for(Bug bug : bugs)
            bug.resize();
    }

    /**
     * otherTargets may include target itself; the equals checks keep it from counting as a hit.
     */
    public void checkCollision(Bug target, List<Bug> otherTargets) {
        collisionFlag = false;

        for (Bug otherTarget : otherTargets) {
            if (otherTarget.isSplashed())
                continue;

            // Each box is shrunk to two thirds of its size and shifted by a quarter of it: a 90 by
            // 60 box at (0,0) becomes 60 by 40 at (23,15), since MathUtils.round(22.5) is 23, with
            // center (53,35).
            Rectangle targetRectangle = new Rectangle(MathUtils.round(target.getRectangle().getX() +
                    target.getRectangle().getWidth() / 4.0f),
                    MathUtils.round(target.getRectangle().getY()
                            + target.getRectangle().getHeight() / 4.0f), MathUtils.round(target
                    .getRectangle().getWidth() / 1.5f),
                    MathUtils.round(target.getRectangle().getHeight() / 1.5f));
            Rectangle otherRectangle = new Rectangle(MathUtils.round(otherTarget.getRectangle().getX()
                    + otherTarget.getRectangle().getWidth() / 4.0f),
                    MathUtils.round(otherTarget
                            .getRectangle().getY()
                            + otherTarget.getRectangle().getHeight() / 4.0f),
                    MathUtils.round(otherTarget.getRectangle().getWidth() / 1.5f),
                    MathUtils.round(otherTarget.getRectangle().getHeight() / 1.5f));

            Vector2 center = new Vector2();
            Vector2 otherCenter = new Vector2();

            // Example: a second 90 by 60 box at (30,0) gives center (83,35); distance 30 is under
            // the shrunk height 40, so it is a hit before any overlap test.
            targetRectangle.getCenter(center);
            otherRectangle.getCenter(otherCenter);

            // USE BOTH CHECKINGS
            double distance = Math.sqrt(Math.pow(otherCenter.x - center.x, 2) + Math.pow(otherCenter.y - center.y, 2));

            // A center distance below the shrunk height or a rectangle overlap counts as a hit and
            // ends the scan. The equals checks skip the bug itself.
            if(distance < targetRectangle.getHeight() && (!target.equals(otherTarget))) {
                collisionFlag = true;
                // The scan stops at the first hit, so later bugs in the list are not examined.
                break;
            } else if (targetRectangle.overlaps(otherRectangle) && (!target.equals(otherTarget))) {
                collisionFlag = true;
                break;
            } else {
                collisionFlag = false;
            }
        }
    }

}
