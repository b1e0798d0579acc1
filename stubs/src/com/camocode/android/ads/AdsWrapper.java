// Stand-in for the ad library's native-ad renderer: there is no ad, so the container stays empty.
package com.camocode.android.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.camocode.android.ads.nativeads.NativeHeight;

public class AdsWrapper {
    public static void renderNativeAds(Activity activity, LinearLayout container, NativeHeight height) {
    }
}
