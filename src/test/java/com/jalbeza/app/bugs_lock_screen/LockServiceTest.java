/*
 * Checks that the lock service, once started with the lock screen setting on, opens the lock
 * activity (not as a preview) when the screen goes off. It must not do so while a call is ringing
 * or active, nor once the setting is switched off.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.helpers.Preferences;
import com.jalbeza.app.bugs_lock_screen.services.ApplicationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    /**
     * Sends the broadcast and idles the main looper so the service's receiver runs. Returns the
     * activity it started, or null when it started none.
     */
    private static Intent screenOff(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffLocksExceptDuringACall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Preferences.putBoolean(app, "lock_screen", true);
        // The service must be running before the first broadcast.
        Robolectric.buildService(ApplicationService.class).create().startCommand(0, 1);

        Intent lock = screenOff(app);
        assertEquals(AndroidLauncher.class.getName(), lock.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing.
        assertFalse(lock.getBooleanExtra(AndroidLauncher.IS_PREVIEW, true));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(screenOff(app));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOff(app));
        // Back to idle, locking resumes.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(AndroidLauncher.class.getName(), screenOff(app).getComponent().getClassName());

        // The setting is read on each screen-off, so turning it off takes effect without
        // restarting the service.
        Preferences.putBoolean(app, "lock_screen", false);
        assertNull(screenOff(app));
    }
}
