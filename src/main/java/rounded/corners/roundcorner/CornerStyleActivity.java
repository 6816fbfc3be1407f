/*
 * Builds a three-column grid and hands its adapter the style list, the saved selection and the
 * overlay manager as listener, so this screen adds no handling of its own for taps.
 */
package rounded.corners.roundcorner;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import app.corner.ui.CornerOverlayManager;
import ui.cornerstyle.CornerStyleAdapter;
import ui.cornerstyle.DividerItemDecoration;

/**
 * Grid of corner styles; a tap applies the style to the corner overlay at once.
 */
public class CornerStyleActivity extends AppCompatActivity {
    /** Style drawables offered, the plain rounded corner first. */
    public static final int[] STYLES = {R.drawable.corner_style_round, R.drawable.corner_style_square,
            R.drawable.corner_style_bevel, R.drawable.corner_style_dot};

    public CornerStyleAdapter styleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        RecyclerView list = findViewById(R.id.corner_style_list);
        styleAdapter = new CornerStyleAdapter();
        styleAdapter.context = this;
        styleAdapter.styles = STYLES;
        // The saved value is a drawable id from STYLES; when nothing is saved, the first style
        // counts as applied.
        styleAdapter.appliedStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", STYLES[0]);
        styleAdapter.listener = CornerOverlayManager.get(this);
        // The adapter keeps the grid manager as well, and the same instance is given to the list.
        styleAdapter.layoutManager = new GridLayoutManager(this, 3);
        list.setLayoutManager(styleAdapter.layoutManager);
        list.addItemDecoration(new DividerItemDecoration(this));
        list.setAdapter(styleAdapter);
        findViewById(R.id.corner_style_back).setOnClickListener(v -> finish());
    }
}
