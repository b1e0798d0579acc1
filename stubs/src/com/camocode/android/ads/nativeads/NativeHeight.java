// Stand-in for the ad library's native-ad heights.
package com.camocode.android.ads.nativeads;

public enum NativeHeight {
    HEIGHT_300
}
