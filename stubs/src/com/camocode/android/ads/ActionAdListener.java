// Stand-in for the ad library's interstitial callback: no ad service is reachable here.
package com.camocode.android.ads;

public interface ActionAdListener {
    void startAction();
}
