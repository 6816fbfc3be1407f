/*
 * Abstract base for one ad slot, holding its placement, source, type, load state and three
 * timestamps that subclasses update. Subclasses implement loadAd, isReady and getAd. Load
 * callbacks end in onAdFilled, which marks the slot suc and stamps lastFilledTime, and isExpired
 * measures staleness from that stamp. A non-null parent makes a slot delegate: setCloseListener
 * forwards to it, as do the readiness, lookup and prepare methods of FacebookInterstitialAd.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.o0_2;
import com.facebook.ads.Ad;

import app.util3.Defaults;

public abstract class BaseAd {
   public String adType;
   public String adUnitId;
   public AdCloseListener closeListener;
   public long lastFilledTime;
   public long lastLoadTime;
   public long lastRequestTime;
   /**
    * States used across these classes: none, loading, suc and fail.
    */
   public String loadState;
   public String placeName;
   public String placementId;
   public BaseAd parent;
   public String source;

   /**
    * Timestamps start at -1, meaning never; isExpired treats a negative lastFilledTime as expired.
    */
   public BaseAd() {
      this.lastLoadTime = -1L;
      this.lastRequestTime = -1L;
      this.lastFilledTime = -1L;
      this.source = "fb";
      this.placeName = "Boost";
      this.adType = "interstitial";
      this.loadState = "none";
   }

   public void prepare(Context context) {
      this.toString();
      int level = Defaults.UNSET;
   }

   public final void onAdFilled() {
      o0_2.a(o0_2.l, "daily_req_ad_filled");
      this.loadState = "suc";
      this.toString();
      int level = Defaults.UNSET;
      this.lastFilledTime = System.currentTimeMillis();
      if (TextUtils.equals(this.placeName, "setting") || TextUtils.equals(this.placeName, "edit_mode")) {
         System.currentTimeMillis();
      }

   }

   public abstract Object getAd();

   public abstract boolean isReady();

   public abstract void loadAd(Context context);

   /**
    * Sets the listener on every ancestor through recursion as well as on this slot, so whichever
    * object's dismissal callback fires finds it.
    */
   public final void setCloseListener(AdCloseListener listener) {
      BaseAd parent = this.parent;
      if (parent != null) {
         parent.setCloseListener(listener);
      }

      this.closeListener = listener;
   }

   public void setAdType(String adType) {
      this.adType = adType;
   }

   // a filled ad is considered stale after one hour
   public final boolean isExpired() {
      long filledTime = this.lastFilledTime;
      boolean expired;
      // Example: an ad filled at time t is still fresh at t plus 3,600,000 ms, because the bound
      // is inclusive. One millisecond later it is expired, and so is any slot whose lastFilledTime
      // is -1.
      if (filledTime >= 0L && System.currentTimeMillis() - filledTime <= 3600000L) {
         expired = false;
      } else {
         expired = true;
      }

      return expired;
   }

   public void onAdLoaded(Ad ad) {
      this.onAdFilled();
   }

   public void onAdsLoaded() {
      this.onAdFilled();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(" place:");
      builder.append(this.placeName);
      builder.append(" source:");
      builder.append(this.source);
      builder.append(" Type:");
      builder.append(this.adType);
      builder.append(" pid:");
      builder.append(this.placementId);
      return builder.toString();
   }
}
