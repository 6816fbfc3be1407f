/*
 * Loads the saved switch state and radius into the views before attaching any listeners. It then
 * shows the overlay if the corners were left on, and greys out the detail panel if they were off.
 * Corner selection runs in a dialog, while style and about open their own screens. Saving is left
 * to the listener objects.
 */
package rounded.corners.roundcorner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

import app.corner.ui.CheckedChangeListener;
import app.corner.ui.CornerItemAdapter;
import app.corner.ui.CornerOverlayManager;
import app.corner.ui.RadiusSeekBarListener;
import app.corner.ui.SaveSelectionListener;

/**
 * Rounded screen corners: the on/off switch, the radius, which corners, their colour and style.
 * The corners themselves are drawn over every app by CornerOverlayManager.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the overlay permission screen. */
    public static int requestCode = 1001;

    public CompoundButton cornerSwitch;
    public CornerOverlayManager cornerManager;
    public View settingsPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_main);
        cornerManager = CornerOverlayManager.get(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean enabled = prefs.getBoolean("pref_enable_corner", false);
        cornerSwitch = findViewById(R.id.corner_switch);
        settingsPanel = findViewById(R.id.corner_settings);
        // The listener is attached after setChecked, so restoring the saved value does not fire
        // it.
        cornerSwitch.setChecked(enabled);
        cornerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        TextView radiusLabel = findViewById(R.id.corner_radius_value);
        SeekBar radius = findViewById(R.id.corner_radius);
        // The radius defaults to 20 when nothing is saved; as with the switch, its listener is
        // attached afterwards, so restoring the progress is not reported.
        radius.setProgress(prefs.getInt("pref_corner_radius", 20));
        radiusLabel.setText(String.valueOf(radius.getProgress()));
        radius.setOnSeekBarChangeListener(new RadiusSeekBarListener(this, radiusLabel));

        findViewById(R.id.corner_select).setOnClickListener(v -> showCornerSelection());
        findViewById(R.id.corner_style).setOnClickListener(v -> startActivity(new Intent(this, CornerStyleActivity.class)));
        findViewById(R.id.corner_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        // Brings the overlay back at launch only when it was saved as on.
        if (enabled) {
            cornerManager.showOverlay();
        }
        applyCornerState(enabled);
    }

    /** Shows the corner check list; its OK button saves the selection and redraws. */
    public void showCornerSelection() {
        CornerItemAdapter adapter = new CornerItemAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // Cancel passes no listener, so it only dismisses the dialog and nothing is saved by it.
        new AlertDialog.Builder(this).setTitle(R.string.corner_select_title).setView(list)
                .setPositiveButton(android.R.string.ok, new SaveSelectionListener(this, adapter))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The detail settings only take input while the corners are on. */
    public void applyCornerState(boolean enabled) {
        // Dimmed to 0.4 alpha while off, alongside the disabled state.
        settingsPanel.setAlpha(enabled ? 1f : 0.4f);
        setEnabledDeep(settingsPanel, enabled);
    }

    /**
     * Walks the whole tree because disabling a ViewGroup does not disable its children; without
     * this, the seek bar and buttons inside would still respond.
     */
    private static void setEnabledDeep(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledDeep(group.getChildAt(i), enabled);
            }
        }
    }
}
