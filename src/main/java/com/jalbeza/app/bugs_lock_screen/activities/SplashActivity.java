/*
 * Shows a splash screen, then after a three-second wait hides the logo, shows an interstitial ad
 * and, when the ad listener signals, opens LauncherActivity and finishes itself. Each onResume
 * tries to schedule that delayed step, and the handler field acts as a guard so at most one is
 * pending. Back, home, long home and destroy each cancel the pending step and clear the handler,
 * so coming back to the screen starts the full three-second wait again.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.homewatcher.HomeWatcher;
import com.camocode.android.ads.homewatcher.OnHomePressedListener;
import com.camocode.android.common.tools.CMLog;
import com.jalbeza.app.bugs_lock_screen.Const;
import com.jalbeza.app.bugs_lock_screen.R;

public class SplashActivity extends AppCompatActivity implements OnHomePressedListener, Const {

    @BindView(R.id.imageViewCMLogo)
    ImageView imageViewCMLogo;

    private HomeWatcher homeWatcher;
    /**
     * Non-null only while a delayed ad step is scheduled; startFirstInterstitial and removeHandler
     * both depend on this.
     */
    private Handler handler;
    private AdsManager adsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        ButterKnife.bind(this);

        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(this);
        homeWatcher.startWatch();

        CMLog.setLoggerEnabled(false);
        adsManager = new AdsManager(this);
    }


    private void startFirstInterstitial() {
        if(handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageViewCMLogo.setVisibility(View.GONE);
                    adsManager.showInterstitial(SplashActivity.this, new ActionAdListener() {
                        @Override
                        public void startAction() {
                            // Finishing after starting the launcher takes the splash off the back
                            // stack, so back from the launcher does not return here.
                            launchMenu();
                        }
                    });
                }
            }, 3000);
        }
    }

    private void launchMenu() {
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        removeHandler();
        // Cancelling first keeps the ad step from firing after the splash has been closed.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
        startFirstInterstitial();
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A recreated splash posts its own delayed step, so this one's is dropped with it.
        removeHandler();
        homeWatcher.stopWatch();
        adsManager.onDestroy(this);
        super.onDestroy();
    }


    @Override
    public void onHomePressed() {
        removeHandler();
    }

    @Override
    public void onHomeLongPressed() {
        removeHandler();
    }

    private void removeHandler() {
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cleared even when already null, so the next onResume can schedule a fresh delayed step.
        handler = null;
    }

}
