/*
 * Home screen. It embeds an ad list, sets up the rating prompt, loads a banner and opens the
 * offerwall when the helper view is tapped. The start button runs a chain: GET_ACCOUNTS
 * permission, then overlay permission, then an interstitial, then WallpaperPreferenceActivity.
 * Each step that waits on the user resumes in onRequestPermissionsResult or onActivityResult, and
 * a denial at any step ends the chain with no message.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.apprater.AppRater;
import com.jalbeza.app.bugs_lock_screen.InitializeListViewAds;
import com.jalbeza.app.bugs_lock_screen.R;
import com.jalbeza.app.bugs_lock_screen.wallpaper.WallpaperPreferenceActivity;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.list_view_box)
    RelativeLayout list_view_box;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.textViewRecommendedAppsHelper)
    RelativeLayout textViewRecommendedAppsHelper;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        mContext = this;
        list_view_box.addView(new InitializeListViewAds(this));
        // The rating prompt is set up only while the activity is not finishing, with thresholds of
        // one day and three launches.
        if (!isFinishing()) {
            new AppRater(this)
                    .setMinDays(1)
                    .setMinLaunches(3)
                    .setNotifications(getResources().getStringArray(R.array.apprater_notifications))
                    .setIconResource("ic_launcher")
                    .setFlatIconResource("ic_launcher")
                    .setLaunchingActivity("activities.SplashActivity")
                    .setAppTitle(getString(R.string.app_name))
                    .setShowNotifications(true)
                    .setShowRateDialog(true)
                    .init();
        }
        enableAdmob(bannerContainer);
        // Tapping the recommended-apps helper opens the offerwall activity.
        textViewRecommendedAppsHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LauncherActivity.this, CrosspromoActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.buttonStart)
    void start() {
        checkAccountPermission();
    }

    /**
     * Same gate as in AndroidLauncher. A missing permission on API 23 and above sends the user to
     * settings, and the chain continues in onActivityResult.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            } else {
                startPreferencesActivity();
            }
        } else {
            startPreferencesActivity();
        }
    }

    private void checkAccountPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                checkDrawOverlayPermission();
            } else {
                // The result arrives in onRequestPermissionsResult. A denial ends the flow
                // silently.
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_CODE_ASK_PERMISSIONS_GET_ACCOUNTS);
            }
        } else {
            checkDrawOverlayPermission();
        }
    }

    /**
     * The preferences screen opens only from the ad listener's startAction, so it waits until the
     * interstitial step finishes.
     */
    private void startPreferencesActivity() {
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                Intent intent = new Intent(LauncherActivity.this, WallpaperPreferenceActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and the permission is read again. If it is still denied, the chain
        // stops here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case REQUEST_CODE_OVERLAY:
                    if (Settings.canDrawOverlays(this)) {
                        startPreferencesActivity();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_GET_ACCOUNTS:
                // An interrupted request can deliver an empty grantResults array, which counts as
                // not granted. Only a grant continues to the overlay check, and other request
                // codes go to super.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkDrawOverlayPermission();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
