package com.jalbeza.lw.opengllw;

/**
 * What the wallpaper asks of the activity that hosts it: ads, removing the overlay, unlocking and
 * the PIN reset dialog.
 */
public interface GameEventListener {
    void hideStickezz();

    void showStickezz();

    void loadInterstitial();

    void loadVideoAds();

    void removeView();

    /**
     * The wallpaper calls this at most once, with unlock true, when the PIN or the zipper opens.
     */
    void loadInterstitialWithAction(OpenGLWallpaper wallpaper, boolean unlock);

    void pinReset();
}
