/*
 * Reacts to an observed value change in one of two ways, chosen by kind. Kind 0 treats the new
 * value as an Artwork and posts a shortcut update for it on the controller's handler. Any other
 * kind treats it as a Source and, when that source is non-null, starts the task queue service
 * through the source manager's context. The target must match the kind or the cast in onChanged
 * fails.
 */
package app.wallpaper.observers;

import android.content.ComponentName;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController;
import com.welrovan.auto.wallpaper.sources.SourceManager;
import com.welrovan.auto.wallpaper.sync.TaskQueueService;

public final class WallpaperChangeObserver implements Observer {

  public final int kind;
  public final DefaultLifecycleObserver target;

  public WallpaperChangeObserver(DefaultLifecycleObserver target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onChanged(Object object) {
    switch (kind) {
      case 0: {

        Artwork artwork = (Artwork) object;
        ArtworkInfoShortcutController c = (ArtworkInfoShortcutController) target;
        // Posting moves the shortcut work onto the handler's thread instead of running it inside
        // onChanged.
        c.handler.post(new androidx.core.content.res.ShortcutUpdateRunnable(1, c, artwork));
        return;
      }

      default: {

        Source source = (Source) object;
        SourceManager m = (SourceManager) target;

        // A null source skips the whole branch, so no service is started.
        if (source != null) {
          ComponentName name = source.componentName;

          String packageName = name.getPackageName();
          if (packageName.length() > 36) {
            packageName.substring(packageName.length() - 36);
          }

          String shortName = name.flattenToShortString();
          shortName = shortName.substring(shortName.indexOf('/') + 1);
          if (shortName.length() > 36) {
            shortName.substring(shortName.length() - 36);
          }

          Context c = m.context;
          c.startService(TaskQueueService.createIntent(c));
        }
      }
    }
  }
}
