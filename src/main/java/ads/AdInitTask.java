/*
 * Runnable that submits a CacheReloadRunnable, built from o0_2.l with mode 19, to
 * TaskExecutor.execute.
 */
package ads;

import android.app.Application;

import com.android.billingclient.api.o0_2;

import java.util.ArrayList;

import app.iconpicker.ThemeCache;
import app.util4.TaskExecutor;

public final class AdInitTask implements Runnable {
   @Override
   public final void run() {
      Application application = o0_2.l;
      ArrayList entries = ThemeCache.themes;
      TaskExecutor.execute(new androidx.core.app.CacheReloadRunnable(application, 19));
   }
}
