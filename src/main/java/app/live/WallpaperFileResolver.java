/*
 * Two callbacks, each given the layer item whose handle was tapped.
 */
package app.live;

import com.tortadex.BaseConfigItem;

/**
 * The screen hosting editable layers (the DIY wallpaper editor): BaseEffectView hands it a tap on a
 * layer's delete or edit handle.
 */
public interface WallpaperFileResolver {
    void onDeleteAction(BaseConfigItem item);

    void onEditAction(BaseConfigItem item);
}
