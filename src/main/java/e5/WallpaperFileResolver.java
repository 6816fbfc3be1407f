/*
 * Single-method change listener; onChange carries no key or value, so a listener rereads what it
 * needs.
 */
package e5;

/**
 * Listener of the app's preference store: told when a stored value changes.
 */
public interface WallpaperFileResolver {
    void onChange();
}
