/*
 * Robolectric tests that drive the wallpaper settings screen by tapping its preference rows and
 * the dialogs they open. They then check the shared preferences file, the summaries, which
 * preferences are enabled, toasts and started intents. They cover the lock-screen switch starting
 * its service, backgrounds locked behind a rewarded ad, the gallery photo, the two-step PIN entry
 * and reset email, zippers versus keyboard, the bug choices and the preview button. The
 * rewarded-ad switch is static, so it is reset after every test.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.camocode.android.ads.AdsManager;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.preferences.CustomMultiChoiceListPreference;
import com.jalbeza.app.bugs_lock_screen.services.ApplicationService;
import com.jalbeza.app.bugs_lock_screen.wallpaper.WallpaperPreferenceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The file the settings write to; tests seed it before opening the screen and read it
     * afterwards.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper-prefs", Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start and resume, so its preference list is
     * built.
     */
    private static WallpaperPreferenceActivity open() {
        return Robolectric.buildActivity(WallpaperPreferenceActivity.class).setup().get();
    }

    /**
     * Runs the work queued on the main looper, such as dialogs and listeners posted by a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the preference with this key in the settings list. */
    private static void click(PreferenceActivity settings, String key) {
        // Rows are matched by preference key rather than position, so reordering the screen does
        // not break the tests. An unknown key fails with an AssertionError instead of passing
        // silently.
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Taps the row with this text in the open list dialog. */
    private static void choose(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                // The row's own index doubles as its id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the open text dialog and presses its positive button. */
    private static AlertDialog enter(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog is returned so later calls can check whether it stays open and what its
        // button reads.
        return dialog;
    }

    private static String summary(PreferenceActivity settings, String key) {
        CharSequence summary = settings.findPreference(key).getSummary();
        // A preference with no summary gives null rather than the string "null".
        return summary == null ? null : summary.toString();
    }

    @After
    public void noRewardedAd() {
        AdsManager.setRewardAvailableForTest(false);
    }

    @Test
    public void settingTheLockScreenStartsTheLockService() {
        WallpaperPreferenceActivity settings = open();
        click(settings, "prefs_set_lock_screen");
        // Tapping the row stores the lock-screen flag as true and starts the lock service.
        assertTrue(prefs().getBoolean("lock_screen", false));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void lockedBackgroundsNeedARewardedAdAndTheCroppedPhotoIsSelected() {
        ActivityController<WallpaperPreferenceActivity> controller =
                Robolectric.buildActivity(WallpaperPreferenceActivity.class).setup();
        WallpaperPreferenceActivity settings = controller.get();
        click(settings, "prefs_background");
        choose("Background 1");
        assertEquals("backgrounds/background_1.jpg", prefs().getString("prefs_background", null));
        // A free background is stored by its asset path, and its entry name becomes the summary.
        assertEquals("Background 1", summary(settings, "prefs_background"));

        click(settings, "prefs_background");
        choose("Unlock Background 3");
        assertEquals("backgrounds/background_1.jpg", prefs().getString("prefs_background", null));
        // Without a rewarded ad, the locked choice is refused with a toast and the stored
        // background stays.
        assertEquals("Error! Network or adrewards is unavaiable", ShadowToast.getTextOfLatestToast());

        AdsManager.setRewardAvailableForTest(true);
        click(settings, "prefs_background");
        choose("Unlock Background 3");
        // With an ad available, the choice only opens a reward dialog; nothing changes until it is
        // accepted.
        assertEquals("backgrounds/background_1.jpg", prefs().getString("prefs_background", null));
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores an unlock flag under the entry's own name and then selects the
        // background.
        assertTrue(prefs().getBoolean("Unlock Background 3", false));
        assertEquals("backgrounds/background_3.jpg", prefs().getString("prefs_background", null));
        assertEquals("Background 3", summary(settings, "prefs_background"));

        assertFalse(settings.findPreference("prefs_gallery").isEnabled());
        controller.pause();
        // The activity result arrives while paused, as when returning from another activity. Once
        // resumed, the cropped gallery photo is the selected background and the gallery preference
        // is enabled.
        shadowOf(settings).callOnActivityResult(69, Activity.RESULT_OK, new Intent());
        controller.resume();
        assertEquals("ZipperBugs/photos/IMG_BACKGROUND.jpg", prefs().getString("prefs_background", null));
        assertTrue(settings.findPreference("prefs_gallery").isEnabled());
    }

    @Test
    public void galleryWithoutPermissionKeepsTheShownBackgroundAndACancelledRequestOpensNoPicker() {
        WallpaperPreferenceActivity settings = open();
        click(settings, "prefs_background");
        choose("Gallery");
        // Picking Gallery without the storage permission keeps the stored background at background
        // 2 and the gallery preference disabled, and asks for the permission instead.
        assertEquals("backgrounds/background_2.jpg", prefs().getString("prefs_background", null));
        assertFalse(settings.findPreference("prefs_gallery").isEnabled());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(settings).getNextStartedActivity().getAction());

        // An empty grant array is a refused request, which gives a toast and starts no picker.
        settings.onRequestPermissionsResult(1773, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[0]);
        assertEquals("Cannot select photo without permission.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aMultiChoiceListMadeInCodeTakesItsEntriesAfterwards() {
        // Built with only a context and no attributes, the list still accepts entries set in code.
        CustomMultiChoiceListPreference bugs = new CustomMultiChoiceListPreference(open());
        bugs.setEntries(new CharSequence[]{"Bug 1", "Bug 2"});
        assertEquals(2, bugs.getEntries().length);
    }

    @Test
    public void pinIsSetTwiceToSwitchToTheKeyboardAndTheResetEmailIsChecked() {
        WallpaperPreferenceActivity settings = open();
        click(settings, "prefs_is_keyboards");
        // Fewer than four digits is refused with a toast, and the dialog stays at its first step.
        AlertDialog dialog = enter("123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.four_digits_toast), ShadowToast.getTextOfLatestToast());
        enter("1234");
        assertEquals("Repeat new pin", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A repeat that does not match sends the dialog back to its first step and stores nothing.
        enter("4321");
        assertEquals("Set", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(prefs().getString("prefs_pin", null));

        enter("1234");
        enter("1234");
        // Two matching entries close the dialog, store the PIN and switch the lock from zippers to
        // the keyboard.
        assertFalse(dialog.isShowing());
        assertEquals("1234", prefs().getString("prefs_pin", null));
        assertTrue(prefs().getBoolean("prefs_is_keyboards", false));
        assertFalse(prefs().getBoolean("prefs_is_zippers", true));

        click(settings, "prefs_email");
        dialog = enter("not an email");
        assertEquals("Email is invalid", ShadowToast.getTextOfLatestToast());
        // An invalid address keeps the dialog open; a valid one is stored and shown as the
        // summary.
        assertTrue(dialog.isShowing());
        enter("owner@example.com");
        assertEquals("owner@example.com", prefs().getString("reset_email", null));
        assertEquals("owner@example.com", summary(settings, "prefs_email"));
    }

    @Test
    public void zippersTurnTheKeyboardOffAndNoBugsDisablesTheirSettings() {
        // Starts in keyboard mode with a PIN, so the PIN preference is enabled.
        prefs().edit().putString("prefs_pin", "1234").putBoolean("prefs_is_keyboards", true)
                .putBoolean("prefs_is_zippers", false).commit();
        WallpaperPreferenceActivity settings = open();
        assertTrue(settings.findPreference("prefs_pin").isEnabled());
        click(settings, "prefs_is_zippers");
        assertFalse(prefs().getBoolean("prefs_is_keyboards", true));
        // Choosing zippers turns the keyboard off and disables the PIN and reset email settings.
        assertFalse(settings.findPreference("prefs_pin").isEnabled());
        assertFalse(settings.findPreference("prefs_email").isEnabled());

        click(settings, "prefs_bugs");
        tick("Bug 1");
        tick("Bug 2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen bug packs are stored space-separated with a trailing space.
        assertEquals("bugs/01.pack bugs/02.pack ", prefs().getString("prefs_bugs", null));
        assertTrue(settings.findPreference("prefs_bugs_speed").isEnabled());

        click(settings, "prefs_bugs");
        tick("None");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Ticking None leaves the stored value equal to None once trimmed, and the quantity, speed
        // and size settings are disabled.
        assertEquals("None", prefs().getString("prefs_bugs", null).trim());
        assertFalse(settings.findPreference("prefs_bugs_quantity").isEnabled());
        assertFalse(settings.findPreference("prefs_bugs_speed").isEnabled());
        assertFalse(settings.findPreference("prefs_bugs_size").isEnabled());
    }

    /** Ticks the box of the row with this text in the open multi-choice dialog. */
    private static void tick(String entry) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                // A laid-out row is the list child at the index minus the first visible position.
                // When the row is not laid out, a fresh view from the adapter is used.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                if (row == null) {
                    row = list.getAdapter().getView(i, null, list);
                }
                // The click goes to the row's check box, not the row.
                row.findViewById(R.id.box).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void previewAsksForAMissingPinAndOtherwiseStartsTheLockScreen() {
        prefs().edit().putBoolean("prefs_is_keyboards", true).putString("prefs_pin", "").commit();
        WallpaperPreferenceActivity settings = open();
        click(settings, "prefs_button_preview");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In keyboard mode with an empty PIN, preview opens a dialog and starts nothing.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        dialog.dismiss();

        prefs().edit().putBoolean("prefs_is_keyboards", false).commit();
        click(settings, "prefs_button_preview");
        Intent preview = shadowOf(settings).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), preview.getComponent().getClassName());
        // In zipper mode, preview starts the lock activity marked as a preview.
        assertTrue(preview.getBooleanExtra(AndroidLauncher.IS_PREVIEW, false));

        settings.onBackPressed();
        // Back finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
