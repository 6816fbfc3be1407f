package app.freestyle;

/**
 * Marks the holder a loaded style list is handed to on the main thread (androidx.window.area.c_2,
 * kind 8).
 */
public interface InstallDateComparator {
}
