package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the ad library's entry point. It contacts no network.
 */
public class MobileAds {

    /** Start-up with the app id: nothing to do here. */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on each call, whereas the library returns one singleton.
        return new StandInRewardedVideoAd();
    }
}
