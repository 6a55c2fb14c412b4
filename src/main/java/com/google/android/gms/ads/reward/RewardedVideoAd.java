/*
 * Declares the rewarded video calls: loadAd with an ad unit id and request, isLoaded, show, and
 * pause and resume, which each take a Context.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Rewarded video ad contract; events reach the listener given to setRewardedVideoAdListener.
 */
public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);

    void pause(Context context);

    void resume(Context context);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    boolean isLoaded();
}
