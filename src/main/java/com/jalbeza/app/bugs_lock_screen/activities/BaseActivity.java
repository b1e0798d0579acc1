/*
 * Base for the app's normal activities. It creates an AdsManager in onCreate and forwards resume,
 * pause and destroy to it, so subclasses must call super.onCreate before touching adsManager. It
 * also offers helpers that fill a ListView with cross-promotion ads and load a banner into a
 * container that is shown or hidden according to the load result.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.camocode.android.ads.AdsManager;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsTask;
import com.camocode.android.crosspromo.OnCrossClickListener;
import com.camocode.android.crosspromo.domain.LinkedAd;
import com.jalbeza.app.bugs_lock_screen.Const;
import com.google.android.gms.ads.AdListener;

public abstract class BaseActivity extends Activity implements Const {
    public AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new AdsManager(this);
    }

    /**
     * Fills the list with ads for the launcher location in the background. Item clicks go to an
     * empty listener, so this code adds nothing on a click.
     */
    protected void loadCrossPromo(ListView listView) {
        DownloadAdsTask adsTask = new DownloadAdsTask(listView, this, AdLocations.launcher);
        adsTask.setOnCrossClickListener(new OnCrossClickListener() {
            @Override
            public void onItemClick(LinkedAd linkedAd) {

            }
        });
        adsTask.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause is forwarded before super and resume after it, so the ads pause first and resume
        // last around the activity's own handling.
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    /**
     * A null container is ignored. The banner's container becomes visible on load and GONE on
     * failure, with the error code logged.
     */
    protected void enableAdmob(final RelativeLayout layout) {
        if(layout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsManager.loadAdmobBanner(BaseActivity.this, layout, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            layout.setVisibility(View.VISIBLE);
                            Log.d("AdsManager", "Admob banner loaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.d("AdsManager", "Admob banner failed to load: " + i);
                            layout.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

}
