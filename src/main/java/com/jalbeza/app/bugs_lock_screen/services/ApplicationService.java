/*
 * Started service that wires up the lock screen each time it is started: it registers a new
 * AutoStartLockScreen for screen-off and boot-completed broadcasts, disables the system keyguard
 * and listens to the call state. The call listener writes is_can_be_locked, which the receiver
 * reads: true when idle, false while ringing or in a call. Entering either of those call states
 * also closes the running libGDX application, if there is one. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.jalbeza.app.bugs_lock_screen.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.jalbeza.app.bugs_lock_screen.helpers.Preferences;
import com.jalbeza.app.bugs_lock_screen.receivers.AutoStartLockScreen;

public class ApplicationService extends Service {
    public ApplicationService() {
    }

    /**
     * Binding is not supported, so the service only works when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lock Screen - dispatching
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // The receiver acts only on screen off, so this action never opens the lock screen.
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        AutoStartLockScreen mReceiver = new AutoStartLockScreen();
        KeyguardManager keyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguard_lock = keyguard.newKeyguardLock("IN");
        // Disables the system keyguard for as long as this lock is held.
        keyguard_lock.disableKeyguard();
        registerReceiver(mReceiver, filter);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener psl = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Preferences.putBoolean(getBaseContext(), "is_can_be_locked", true);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        Preferences.putBoolean(getBaseContext(), "is_can_be_locked", false);
                        // Gdx.app is static and stays null until a libGDX application has been
                        // created.
                        if ( Gdx.app != null )
                            Gdx.app.exit();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Preferences.putBoolean(getBaseContext(), "is_can_be_locked", false);
                        if ( Gdx.app != null )
                            Gdx.app.exit();
                        break;
                    default:
                }
            }
        };
        // Each start registers another receiver and another listener, as both are created anew
        // here.
        telephonyManager.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);

        return START_STICKY;
    }
}
