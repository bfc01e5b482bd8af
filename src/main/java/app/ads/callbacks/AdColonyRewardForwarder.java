package app.ads.callbacks;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adivery.sdk.d1$a;

 /**
  * Keeps the given callback in a final field fixed at construction and hands it each reward.
  */
 public final class AdColonyRewardForwarder implements AdColonyRewardListener{
    public final d1$a callback;

     public AdColonyRewardForwarder(d1$a callback) {
         this.callback = callback;
     }

     @Override
     public void onReward(AdColonyReward reward) {
         callback.onReward(reward);
     }
}
