/*
 * Receives the Google Mobile Ads initialization-complete callback and reads the per-adapter status
 * map from the InitializationStatus it is given.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;
import java.util.Objects;

public final class AdInitListener implements OnInitializationCompleteListener {
   @Override
   public final void onInitializationComplete(InitializationStatus status) {
      Map statusMap = status.getAdapterStatusMap();
      Objects.toString(statusMap);
   }
}
