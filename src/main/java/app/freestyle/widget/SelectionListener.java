/*
 * Single-method callback; the raw list leaves its element type to agreement between callers and
 * implementers.
 */
package app.freestyle.widget;

import java.util.ArrayList;

/**
 * The widget an app grid belongs to: the apps chosen in the picker come back to it, one per slot.
 */
public interface SelectionListener {

    void saveAppsAndRefresh(ArrayList componentKeys);
}
