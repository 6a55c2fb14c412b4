package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad listener, for the game to override.
 */
public class AdListener {

    /**
     * The only callback here; the library's listener has more.
     */
    public void onAdClosed() {
    }
}
