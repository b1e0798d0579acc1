/*
 * Broadcast receiver that opens the lock screen activity when the screen turns off, but only while
 * lock_screen is true and is_can_be_locked is not false. ApplicationService sets is_can_be_locked
 * from the call state, so no lock screen opens during a call.
 */
package com.jalbeza.app.bugs_lock_screen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.helpers.Preferences;

public class AutoStartLockScreen extends BroadcastReceiver {

    public AutoStartLockScreen() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && Preferences.getBoolean(context, "lock_screen", false)
                && Preferences.getBoolean(context, "is_can_be_locked", true)) {
            Intent lockscreen = new Intent(context, AndroidLauncher.class);
            // Needed because the activity is started from a receiver context rather than an
            // activity.
            lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockscreen.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            // Together with FLAG_ACTIVITY_NEW_TASK this clears any existing task of the activity
            // before starting it.
            lockscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            lockscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lockscreen.putExtra("is_preview", false);
            context.startActivity(lockscreen);
        }
    }
}
