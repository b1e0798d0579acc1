/*
 * Runs the lock screen as the real lock, with the PIN pad on and PIN 1234 stored, and taps keys
 * through GdxDriver. It checks that a wrong PIN keeps the lock and that a corrected entry unlocks
 * it. It also checks the forgotten-PIN path: a temporary PIN is stored, mailed, unlocks once, and
 * fails on a later lock. setUp starts a LockMailServer and points the lockmail.url property at it,
 * so sent mail lands as files in a temporary outbox. tearDown stops it and clears the property.
 */
package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalbeza.app.bugs_lock_screen.R;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;

import lockmail.LockMailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class PinLockTest {
    /**
     * Keys in pad order, three a row. As the typed sequences show, index 9 opens the reset dialog
     * and index 11 deletes the last digit.
     */
    private static final String KEYS = "123456789?0<";

    private LockMailServer mailServer;
    private Path outbox;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        outbox = Files.createTempDirectory("outbox");
        // Port 0 lets the server pick a free port, which port() then reports.
        mailServer = new LockMailServer(0, outbox);
        mailServer.start();
        System.setProperty("lockmail.url", "http://127.0.0.1:" + mailServer.port() + "/");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper-prefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so each lock started later sees these values.
        prefs.edit().putBoolean("prefs_is_keyboards", true).putString("prefs_pin", "1234")
                .putString("reset_email", "owner@example.com").commit();
    }

    @After
    public void tearDown() {
        mailServer.stop();
        System.clearProperty("lockmail.url");
    }

    /** Taps the PIN pad's keys: three a row, 160 px wide with 40 px between, the top row at y 380-540. */
    private static void type(GdxDriver driver, String keys) {
        for (char key : keys.toCharArray()) {
            int index = KEYS.indexOf(key);
            // The column is index % 3 and the row index / 3. Key 5, index 4, is tapped at (360,
            // 660); key 0, index 10, at (360, 1060).
            driver.tap(160 + 200 * (index % 3), 460 + 200 * (index / 3));
        }
    }

    @Test
    public void pinUnlocksAndAForgottenPinIsResetByMail() throws Exception {
        AndroidLauncher lock = GdxDriver.startLock(false);
        GdxDriver driver = new GdxDriver(lock);
        type(driver, "5678");
        // 5678 is not the stored PIN, so the lock keeps running.
        assertFalse(lock.isFinishing());
        // The delete key removes the 5, leaving 1234, which unlocks and finishes the activity.
        type(driver, "125<34");
        assertTrue(lock.isFinishing());

        lock = GdxDriver.startLock(false);
        driver = new GdxDriver(lock);
        type(driver, "?");
        // The reset dialog sits beside the GL view, so it is searched for from that view's parent.
        View overlay = (View) ((AndroidGraphics) lock.getGraphics()).getView().getParent();
        View send = overlay.findViewById(R.id.sendButton);
        assertNotNull("the reset dialog shows", send);
        send.performClick();
        // Sending stores a four-character temporary PIN under pin_temp.
        String pinTemp = prefs.getString("pin_temp", "");
        assertEquals(4, pinTemp.length());
        String mail = awaitMail();
        assertTrue(mail, mail.startsWith("To: owner@example.com\n"));
        // The mail must address the reset recipient and show the stored temporary PIN in bold.
        assertTrue(mail, mail.contains("<b>" + pinTemp + "</b>"));
        // Once sent, the dialog's button is gone from the overlay.
        assertEquals(null, overlay.findViewById(R.id.sendButton));

        type(driver, pinTemp);
        assertTrue(lock.isFinishing());

        lock = GdxDriver.startLock(false);
        driver = new GdxDriver(lock);
        // A fresh lock refuses the temporary PIN.
        type(driver, pinTemp);
        assertFalse("the mailed PIN works once", lock.isFinishing());
    }

    private String awaitMail() throws Exception {
        // Polls up to 100 times, 100 ms apart, about ten seconds. Each pass idles the main looper
        // so posted work runs. The mail is returned once exactly one file is in the outbox, read
        // as UTF-8.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] mails = outbox.toFile().listFiles();
            if (mails != null && mails.length == 1) {
                return new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no mail arrived");
    }
}
