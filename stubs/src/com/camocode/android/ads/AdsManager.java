// Stand-in for the ad library's manager: there is no ad service, so no ad is ever shown and the
// app's flow goes on at once. A rewarded ad is available only when a test's own call says so.
package com.camocode.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public class AdsManager {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean rewardAvailable = false;

    public AdsManager(Activity activity) {
    }

    /** For tests only: makes a rewarded ad available (or not) to every manager. */
    public static void setRewardAvailableForTest(boolean available) {
        rewardAvailable = available;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void showInterstitial(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public void loadAdmobBanner(Activity activity, RelativeLayout container, AdListener listener) {
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public boolean checkAdRewardAvailability(Activity activity) {
        return rewardAvailable;
    }

    public void showAdReward(Activity activity, ActionAdRewardListener listener) {
        if (rewardAvailable) {
            listener.startActionSuccess("unlock", 1);
        } else {
            listener.startActionFailed();
        }
    }
}
