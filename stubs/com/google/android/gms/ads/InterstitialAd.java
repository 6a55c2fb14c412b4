package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's interstitial: a load makes it loaded at once, and showing it
 * closes it at once, so the listener's onAdClosed runs. It contacts no network.
 */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad, which closes at once. */
    public void show() {
        // Runs even when no ad has loaded and calls onAdClosed at once, whereas the library shows
        // nothing until an ad has loaded.
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
