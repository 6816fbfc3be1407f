package app.theme.ui;

/**
 * Marks the screen that a TransformSetImageView previews a wallpaper for (its listener).
 */
public interface WallpaperSetCallback {
}
