/*
 * Casts each emitted value to Source and forwards it to NextArtworkTileService.onSourceChanged, so
 * the tile service reacts to every change of the observed source.
 */
package wallpaper.tile;

import androidx.lifecycle.Observer;

import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.room.Source;

public final class SourceObserver implements Observer {
    public final NextArtworkTileService tileService;

    public SourceObserver(NextArtworkTileService tileService) {
        this.tileService = tileService;
    }

    @Override
    public final void onChanged(Object obj) {
        Source source = (Source) obj;
        this.tileService.onSourceChanged(source);
    }
}
