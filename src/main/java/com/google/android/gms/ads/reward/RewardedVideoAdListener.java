/*
 * Callbacks an implementation invokes on load success or failure, opening, video start and
 * completion, reward, leaving the application and closing, each returning void.
 */
package com.google.android.gms.ads.reward;

/**
 * Listener for rewarded video events; onRewardedVideoAdFailedToLoad receives an integer error code.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoStarted();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}
