package com.jalbeza.app.bugs_lock_screen.helpers;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Tells the lock screen about the device's own keyguard and navigation keys.
 */
public class LockscreenUtil {

    private static LockscreenUtil instance;
    private final KeyguardManager keyguardManager;

    private LockscreenUtil(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static synchronized LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            // Holds the application context so the singleton keeps no activity alive; contexts
            // passed on later calls are ignored.
            instance = new LockscreenUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True while the system's standard keyguard is showing.
     */
    public boolean isStandardKeyguardState() {
        // With no keyguard service this reports false rather than throwing.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * True when the navigation keys are drawn on screen rather than being hardware keys.
     */
    public boolean isSoftKeyAvail(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Soft keys are assumed only when there is neither a permanent menu key nor a hardware
        // back key.
        return !hasMenuKey && !hasBackKey;
    }
}
