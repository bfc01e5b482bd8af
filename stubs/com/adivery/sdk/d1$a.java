// Stand-in for the Adivery ad SDK: the reward callback type that a forwarder holds.
package com.adivery.sdk;

import com.adcolony.sdk.AdColonyReward;

public abstract class d1$a {
    public abstract void onReward(AdColonyReward reward);
}
