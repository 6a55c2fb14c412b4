package com.google.android.gms.ads.reward;

/**
 * Listener for rewarded video events; onRewardedVideoAdFailedToLoad receives an integer error code.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void b_();

    void c_();

    void d();

    void d_();

    void e_();

    void f_();
}
