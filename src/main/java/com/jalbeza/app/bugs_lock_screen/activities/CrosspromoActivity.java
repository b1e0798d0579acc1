/*
 * Full-screen offerwall. After ButterKnife binds the list and close button, a DownloadAdsTask for
 * the offerwall location fills the list, and the close button finishes the activity. The ad
 * lifecycle comes from BaseActivity.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsTask;
import com.camocode.android.crosspromo.OnCrossClickListener;
import com.camocode.android.crosspromo.OnCrossViewListener;
import com.camocode.android.crosspromo.domain.LinkedAd;
import com.jalbeza.app.bugs_lock_screen.R;

public class CrosspromoActivity extends BaseActivity {

    @BindView(R.id.listViewFreeApps)
    ListView listViewFreeApps;
    @BindView(R.id.buttonCloseAds)
    Button buttonCloseAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);
        // Must follow setContentView. The generated binding looks the views up in the window's
        // content and throws if they are missing.
        ButterKnife.bind(this);
        buttonCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrosspromoActivity.this.finish();
            }
        });
        DownloadAdsTask adsTask = new DownloadAdsTask(listViewFreeApps, this, AdLocations.offerwall);
        // The click and view listeners are both empty, so item clicks and views trigger nothing
        // here.
        adsTask.setOnCrossClickListener(new OnCrossClickListener() {
            @Override
            public void onItemClick(LinkedAd linkedAd) {
            }
        });
        adsTask.setOnCrossViewListener(new OnCrossViewListener() {
            @Override
            public void onItemView(LinkedAd linkedAd) {

            }
        });
        adsTask.execute();
    }

    @Override
    public void onBackPressed() {
        // Defers to the default back handling, which finishes the activity.
        super.onBackPressed();
    }
}
