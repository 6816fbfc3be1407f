package app.live;

import com.tortadex.JalraRoItem;

/**
 * Receives the JalraRoItem chosen from a list of effects.
 */
public interface ItemListener {
    void onItemSelected(JalraRoItem item);
}
