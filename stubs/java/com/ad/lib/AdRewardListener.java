// Stand-in for the ad SDK's reward-video listener (com.ad.lib.AdRewardListener), which no registry serves.
package com.ad.lib;

/**
 * Receives the outcome of {@link AdManager#showAd}: a reward, the close of the ad with its order
 * id and whether it was watched to the end, or a failed load.
 */
public interface AdRewardListener {
    void onReward();

    void onAdClosed(String orderId, boolean fullView);

    void onLoadFailed();
}
