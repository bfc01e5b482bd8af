// Stand-in for the AdColony ad SDK: the reward that its reward listener receives.
package com.adcolony.sdk;

public class AdColonyReward {
}
