package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad library's reward: the number of coins an ad grants.
 */
public class RewardItem {

    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    /**
     * No getType here, unlike the library's reward.
     */
    public int getAmount() {
        return amount;
    }
}
