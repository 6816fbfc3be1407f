/*
 * Callback that an ad's owner registers as BaseAd.closeListener, called when a full-screen ad is
 * dismissed.
 */
package ads;

public interface AdCloseListener {
   void onAdClosed();
}
