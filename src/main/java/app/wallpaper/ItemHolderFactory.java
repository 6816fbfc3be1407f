package app.wallpaper;

/**
 * Tile info of the wallpaper picker's "pick an image" tile: a tile made for it asks the gallery for
 * an image instead of showing one (see WallpaperPickerActivity.createTileView).
 */
public final class ItemHolderFactory {
}
