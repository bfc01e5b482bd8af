// Stand-in for the AdColony ad SDK: the reward listener type that a forwarder implements.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
