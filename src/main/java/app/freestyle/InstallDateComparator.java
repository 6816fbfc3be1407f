package app.freestyle;

/**
 * Marks the holder a loaded style list is handed to on the main thread
 * (androidx.window.area.PayloadActionRunnable, kind 8).
 */
public interface InstallDateComparator {
}
