// Stand-in for the cross-promotion library's click report: there is no ad server to report to.
package com.camocode.android.crosspromo;

import android.content.Context;

import com.camocode.android.crosspromo.domain.LinkedAd;

public class ClickAdsTask {
    public ClickAdsTask(Context context, LinkedAd linkedAd) {
    }

    public void execute() {
    }
}
