/*
 * Callback with no arguments, so a listener has to find out for itself which apps changed.
 */
package favorite;

/** Told when apps are installed or removed, so a list of apps can reload. */
public interface AppInstallListener {
    void onAppInstallChange();
}
