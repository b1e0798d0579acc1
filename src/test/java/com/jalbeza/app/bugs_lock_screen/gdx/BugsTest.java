/*
 * Drives the lock screen's libGDX listener through GdxDriver and reads BugsManager's private bug
 * list by reflection. It checks how bugs spawn, how quantity and size cap their number, that a tap
 * squashes a bug, and that walkers leaving the screen are dropped. A second test loads bug atlases
 * through Assets and reads stored type lists. Each test starts the lock and a driver first, so
 * libGDX's globals and GL exist before any SpriteBatch, BugsManager or Assets call.
 */
package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.bugs.Bug;
import com.jalbeza.lw.opengllw.bugs.BugsManager;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class BugsTest {

    /**
     * Returns the manager's live list, which the test keeps and watches grow and shrink as frames
     * run.
     */
    private static List<Bug> bugs(BugsManager manager) {
        return ReflectionHelpers.getField(manager, "bugs");
    }

    /**
     * Builds a manager with the given quantity, speed and size and renders it the given number of
     * times inside one batch. It returns how many bugs the manager then holds.
     */
    private static int bugsAfterRenders(String quantity, String speed, String size, int renders) {
        BugsManager manager = new BugsManager(new OrthoCamera(), quantity, speed, size, "prefs_bugs");
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        for (int i = 0; i < renders; i++) {
            manager.render(batch);
        }
        batch.end();
        return bugs(manager).size();
    }

    @Test
    public void bugsCrawlUpToTheirQuantityAndATouchSquashesOne() {
        // The driver's constructor creates and sizes the surface and draws one frame, which adds
        // the first bug.
        AndroidLauncher lock = GdxDriver.startLock(true);
        GdxDriver driver = new GdxDriver(lock);
        BugsManager manager = ReflectionHelpers.getField(lock.getApplicationListener(), "bugsManager");
        List<Bug> bugs = bugs(manager);
        // One bug arrives per frame until the cap: 1 after the first frame, 4 after three more.
        assertEquals("one bug a frame", 1, bugs.size());
        driver.frames(3);
        assertEquals(4, bugs.size());
        driver.frames(40);
        // Forty more frames would allow 44 bugs, yet the count stops at seven.
        assertEquals("medium is seven bugs", 7, bugs.size());

        Bug bug = null;
        Rectangle screen = new Rectangle(0, 0, GdxDriver.WIDTH, GdxDriver.HEIGHT);
        // Frames run, up to 600, until some bug lies wholly inside the 720 by 1280 screen. If none
        // ever does, bug stays null and the next line throws.
        for (int frame = 0; bug == null && frame < 600; frame++) {
            driver.frames(1);
            for (Bug candidate : bugs) {
                if (screen.contains(candidate.getRectangle())) {
                    bug = candidate;
                }
            }
        }
        Rectangle at = bug.getRectangle();
        // Bug rectangles count y up from the bottom, while touches count down from the top, so the
        // centre's y is flipped: a centre at y 300 is tapped at 1280 - 300 = 980.
        driver.tap(at.x + at.width / 2, GdxDriver.HEIGHT - (at.y + at.height / 2));
        assertTrue(bug.isSplashed());
        // A hundred frames give the squashed bug time to finish and be dropped from the list.
        driver.frames(100);
        assertFalse("a squashed bug is removed", bugs.contains(bug));

        // Ten renders would allow ten bugs, but few caps at 3. With many, small bugs reach 10 and
        // large ones only 7, so a larger size lowers the cap.
        assertEquals(3, bugsAfterRenders("few", "normal", "medium", 10));
        assertEquals(10, bugsAfterRenders("many", "fast", "small", 20));
        assertEquals(7, bugsAfterRenders("many", "fast", "large", 20));

        BugsManager walkers = new BugsManager(new OrthoCamera(), "few", "slow", "medium", "prefs_bugs");
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        for (int i = 0; i < 3; i++) {
            walkers.render(batch);
        }
        batch.end();
        // Only update runs here, up to 3000 times, stopping as soon as the list is empty.
        for (int i = 0; i < 3000 && !bugs(walkers).isEmpty(); i++) {
            walkers.update();
        }
        assertTrue("bugs that walked off the screen are removed", bugs(walkers).isEmpty());
    }

    @Test
    public void assetsLoadChosenTypesAndTheStoredTypesAreRead() {
        new GdxDriver(GdxDriver.startLock(true));

        List<String> chosen = Arrays.asList("bugs/03.pack", "bugs/04.pack");
        // Two packs are queued under the PrefsBugs key, and finishLoading then loads them
        // synchronously.
        Assets.load(chosen, Const.PrefsBugs);
        Assets.assetManager.finishLoading();
        assertTrue(Assets.assetManager.isLoaded("bugs/04.pack"));
        // Index 1 of the chosen list yields the very atlas the asset manager holds for
        // bugs/04.pack.
        assertSame(Assets.assetManager.get("bugs/04.pack"), Assets.getTextureAtlas(chosen, Const.PrefsBugs, 1));
        Assets.load(Arrays.asList("Random"), Const.PrefsBugs);
        // Random queues no pack, and its atlas lookup gives null.
        assertEquals("Random queues no bugs by itself", 0, Assets.assetManager.getQueuedAssets());
        assertNull(Assets.getTextureAtlas(Arrays.asList("Random"), Const.PrefsBugs, 0));
        // The one-argument lookup takes a pack path directly; that pack must hold at least two
        // regions.
        assertTrue(Assets.getTextureAtlas("bugs/07.pack").getRegions().size >= 2);

        // The stored value is space-separated with a trailing space. It splits into exactly two
        // entries, with no empty one.
        Const.prefs.putString(Const.PrefsBugs, "bugs/01.pack bugs/02.pack ").flush();
        assertEquals(Arrays.asList("bugs/01.pack", "bugs/02.pack"), Tools.getTypesStoredValues(Const.PrefsBugs));
        Const.prefs.putString(Const.PrefsBugs, "Random").flush();
        assertEquals(Arrays.asList("Random"), Tools.getTypesStoredValues(Const.PrefsBugs));
    }
}
