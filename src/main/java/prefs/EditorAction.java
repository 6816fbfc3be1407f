/*
 * run always ends in a synchronous commit, which writes to disk before returning. That is why the
 * action runs on a background thread, and its boolean result is not checked.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * A preferences write that PreferenceStore hands to its background thread: kind 1 drops the key
 * and commits; any other kind commits what is already staged on the editor.
 */
public final class EditorAction implements Runnable {
    private final int kind;
    private final SharedPreferences.Editor editor;
    private final String key;

    public EditorAction(int kind, SharedPreferences.Editor editor, String key) {
        this.kind = kind;
        this.editor = editor;
        this.key = key;
    }

    @Override
    public void run() {
        // Any kind other than 1 commits only the changes already staged on the editor.
        if (kind == 1) {
            editor.remove(key);
        }
        editor.commit();
    }
}
