/*
 * Robolectric tests of the launcher and the offerwall, both fed by a promoted-apps file written
 * before each test. The launcher test checks the listed rows. It checks that Start first asks for
 * the accounts permission and opens the settings only once that and the overlay permission are
 * granted, and that the helper text opens the offerwall. The offerwall test checks its rows, that
 * tapping one opens its link, and that the close button finishes it.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.app.bugs_lock_screen.activities.CrosspromoActivity;
import com.jalbeza.app.bugs_lock_screen.activities.LauncherActivity;
import com.jalbeza.app.bugs_lock_screen.wallpaper.WallpaperPreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Each line holds a name, a link and an icon URI, separated by tabs. The icon points at the
     * app's own launcher drawable, so every row has an image that resolves.
     */
    @Before
    public void storePromotedApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String icon = "android.resource://" + context.getPackageName() + "/drawable/ic_launcher";
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "crosspromo.txt"))) {
            writer.write("Flower Lock\thttps://apps.example/flower\t" + icon + "\n");
            writer.write("Rain Clock\thttps://apps.example/rain\t" + icon + "\n");
        }
    }

    /**
     * Collects texts depth-first in child order. Buttons are skipped because they are TextViews
     * too, so only the row labels remain.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof Button)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give the class name, implicit ones such as an opened link give their
        // data string, and null means nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void launcherListsPromotedAppsAndStartsTheSettingsOncePermitted() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        List<String> rows = texts(launcher.findViewById(R.id.list_view_box));
        assertEquals(List.of("Flower Lock", "Rain Clock"), rows);

        View start = launcher.findViewById(R.id.buttonStart);
        start.performClick();
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, the click only requests it.
        assertNull(nextStarted(launcher));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ShadowSettings.setCanDrawOverlays(true);
        // Idling the main looper runs anything the grant or the settings change posted before the
        // second click.
        shadowOf(Looper.getMainLooper()).idle();
        start.performClick();
        assertEquals(WallpaperPreferenceActivity.class.getName(), nextStarted(launcher));

        launcher.findViewById(R.id.textViewRecommendedAppsHelper).performClick();
        assertEquals(CrosspromoActivity.class.getName(), nextStarted(launcher));
    }

    @Test
    public void offerwallListsPromotedAppsOpensTheirLinksAndCloses() {
        CrosspromoActivity offerwall = Robolectric.buildActivity(CrosspromoActivity.class).setup().get();
        ListView list = offerwall.findViewById(R.id.listViewFreeApps);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rain Clock", list.getAdapter().getItem(1));

        // Position 1 is the second row, so its link is opened.
        list.performItemClick(null, 1, 1);
        assertEquals("https://apps.example/rain", nextStarted(offerwall));

        offerwall.findViewById(R.id.buttonCloseAds).performClick();
        assertTrue(offerwall.isFinishing());
    }
}
