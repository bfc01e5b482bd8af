package app.ads.callbacks;

import com.adcolony.sdk.AdColonyRewardListener;
import com.adivery.sdk.d1$a;

 /**
  * Keeps the given callback in a final field fixed at construction.
  */
 public final class AdColonyRewardForwarder implements AdColonyRewardListener{
    public final d1$a callback;

     public AdColonyRewardForwarder(d1$a callback) {
         this.callback = callback;
     }
}
