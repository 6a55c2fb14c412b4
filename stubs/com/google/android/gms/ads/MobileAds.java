package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the ad library's entry point. It contacts no network.
 */
public class MobileAds {

    /** Start-up with the app id: nothing to do here. */
    public static void a(Context context, String appId) {
    }

    /** A new rewarded video ad. */
    public static RewardedVideoAd a(Context context) {
        return new StandInRewardedVideoAd();
    }
}
