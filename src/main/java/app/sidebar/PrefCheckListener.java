/*
 * Writes each switch change to the adapter's preferences under the key fixed at construction.
 * commit writes synchronously, so each toggle waits until the value is stored.
 */
package app.sidebar;

import android.widget.CompoundButton;

public final class PrefCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigItemAdapter adapter;
    public final String key;

    public PrefCheckListener(ConfigItemAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.adapter.prefs.edit().putBoolean(this.key, isChecked).commit();
    }
}
