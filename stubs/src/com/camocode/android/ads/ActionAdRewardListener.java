// Stand-in for the ad library's rewarded-ad callback: no ad service is reachable here.
package com.camocode.android.ads;

public interface ActionAdRewardListener {
    void startActionSuccess(String rewardName, int rewardAmount);

    void startActionFailed();
}
