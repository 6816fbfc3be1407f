/*
 * Separates code that uses the loaded app list from the class that loads it.
 */
package app.search;

import com.gallerio.launcher.AppInfo;

import java.util.ArrayList;

/**
 * An application that hands the search screen and the sidebar the launchable apps it has loaded.
 */
public interface AllAppsProvider {
    ArrayList<AppInfo> getAllApps();
}
