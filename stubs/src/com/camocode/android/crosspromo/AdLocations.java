// Stand-in for the cross-promotion library's placements.
package com.camocode.android.crosspromo;

public enum AdLocations {
    launcher, offerwall, wallapaper_settings
}
