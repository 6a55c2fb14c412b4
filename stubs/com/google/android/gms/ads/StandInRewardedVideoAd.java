package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the ad library's rewarded video: a load makes it loaded at once, and showing it
 * plays it to its end at once, granting the ad unit's 10 coins and then closing. It contacts no
 * network.
 */
class StandInRewardedVideoAd implements RewardedVideoAd {

    private static final int REWARD_AMOUNT = 10;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
        // Unlike the library, no onRewardedVideoAdLoaded callback reaches the listener.
        loaded = true;
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Only the reward and close callbacks fire here, whereas the library also reports the
        // video as opened and started first.
        listener.onRewarded(new RewardItem(REWARD_AMOUNT));
        listener.onRewardedVideoAdClosed();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
