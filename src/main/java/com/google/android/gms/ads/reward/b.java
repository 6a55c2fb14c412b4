package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.c_2;

/**
 * Rewarded video ad contract; events reach the listener given to setRewardedVideoAdListener.
 */
public interface b {
    void loadAd(String adUnitId, c_2 adRequest);

    void pause(Context context);

    void resume(Context context);

    void setRewardedVideoAdListener(c listener);

    void show();

    boolean isLoaded();
}
