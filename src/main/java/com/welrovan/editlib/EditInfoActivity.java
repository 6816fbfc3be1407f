/*
 * Shows an app's current icon and label and lets the user replace the icon with the original
 * bitmap, an icon pack icon, a picked picture or a mask, then broadcasts the result. onCreate
 * reads the extras and builds the option grid, whose rows pass clicks to EditOptionClickListener.
 * onImagePicked and onActivityResult replace currentIcon and clear restoredOriginal. When Done is
 * tapped, applyAndFinish reads the fields and the icon as shown.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import java.io.InputStream;
import java.util.Arrays;

import app.iconpicker.EditInfoCheckListener;
import app.iconpicker.EditOptionClickListener;
import app.iconpicker.EditSelectionState;
import app.iconpicker.GridSpanLookup;

/**
 * Edits one app's icon and name, opened from the icon's long-press menu. Done sends the result to
 * the launcher as the "_editinfo_action" broadcast (icon, title, whether it also applies in the
 * app drawer, and whether the original was restored).
 */
public class EditInfoActivity extends AppCompatActivity {
    public static final String TAG = "EditInfoActivity";

    /**
     * -1 when the intent carries no id, which also makes the drawer checkbox start checked.
     */
    public long iconId;
    public ComponentName componentName;
    public Bitmap originalIcon;
    public Bitmap currentIcon;
    public Bitmap baseIcon;
    public Bitmap alternateIcon;
    public boolean useAlternateIcon;
    public boolean restoredOriginal;
    public boolean checked;
    public ImageView iconView;
    public EditText labelEdit;
    public CheckBox checkBox;
    public RecyclerView.Adapter adapter;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    /** Folder of the app's saved files; changed icons are kept in its ".changeicon" folder. */
    public static String getStorageDir() {
        // The path is built from the external storage root and is not created here.
        return Environment.getExternalStorageDirectory().getPath() + "/Parallax";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        Intent intent = getIntent();
        iconId = intent.getLongExtra("icon_id", -1L);
        componentName = intent.getParcelableExtra("component_name");
        currentIcon = intent.getParcelableExtra("icon_bitmap");
        originalIcon = intent.getParcelableExtra("origin_bitmap");
        alternateIcon = originalIcon;
        iconView = findViewById(R.id.edit_icon);
        labelEdit = findViewById(R.id.edit_label);
        checkBox = findViewById(R.id.edit_apply_drawer);
        iconView.setImageBitmap(currentIcon);
        String title = intent.getStringExtra("icon_title");
        labelEdit.setText(title);
        // Puts the cursor after the existing label, so typing adds to it.
        labelEdit.setSelection(labelEdit.getText().length());
        // A home screen item may also change the app drawer's entry; a drawer item always does.
        checked = iconId == -1L;
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new EditInfoCheckListener(this));
        // Registered in onCreate because result launchers must be registered before the activity
        // starts; a cancelled pick gives onImagePicked a null uri.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onImagePicked);
        // The options: the original icon (its own bitmap, no drawable), an icon pack, a picture, then the masks
        EditSelectionState state = new EditSelectionState(this);
        state.resourceIds.addAll(Arrays.asList(0, R.drawable.ic_theme_icon_pack_more, R.drawable.source_gallery,
                R.drawable.theme_round_mask, R.drawable.theme_square_mask, R.drawable.theme_teardrop_mask, R.drawable.theme_ios_mask));
        // Four columns; GridSpanLookup, given this activity, decides how many columns each row
        // spans.
        GridLayoutManager grid = new GridLayoutManager(this, 4);
        grid.setSpanSizeLookup(new GridSpanLookup(this));
        RecyclerView options = findViewById(R.id.edit_options);
        options.setLayoutManager(grid);
        adapter = new OptionAdapter(state);
        options.setAdapter(adapter);
        findViewById(R.id.edit_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.edit_done).setOnClickListener(v -> applyAndFinish());
    }

    /** The options list: a title row over one row per option (EditSelectionState.itemOffset ahead), the chosen mask marked. */
    static final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same state object goes to every EditOptionClickListener; selected and itemOffset are
         * read from it on each bind.
         */
        private final EditSelectionState mState;

        OptionAdapter(EditSelectionState state) {
            mState = state;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions before itemOffset are the title: view type 0 is a plain TextView and type
            // 1 is the option layout.
            return position < mState.itemOffset ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 0 ? new TextView(parent.getContext())
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_option_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < mState.itemOffset) {
                ((TextView) holder.itemView).setText(R.string.edit_options_title);
                return;
            }
            // Example: with itemOffset 1, position 1 is option 0 (restore) and position 4 is
            // option 3, the round mask.
            int option = position - mState.itemOffset;
            ImageView image = holder.itemView.findViewById(R.id.option_image);
            if (option == 0) {
                image.setImageBitmap(mState.activity.originalIcon);
            } else {
                image.setImageResource((Integer) mState.resourceIds.get(option));
            }
            // Only the first three options have labels; the masks, options 3 and up, get an empty
            // one.
            int[] labels = {R.string.edit_restore, R.string.pref_icon_packs_title, R.string.edit_pick_image};
            ((TextView) holder.itemView.findViewById(R.id.option_label)).setText(option < labels.length ? mState.activity.getString(labels[option]) : "");
            // The activated state marks the selected option; a rebind after the selection changes
            // refreshes it.
            holder.itemView.setActivated(option == mState.selected);
            // A new listener is set on every bind, so a recycled row always reports the option it
            // shows now.
            holder.itemView.setOnClickListener(new EditOptionClickListener(mState, option));
        }

        @Override
        public int getItemCount() {
            // The title rows plus all seven options.
            return mState.itemOffset + mState.resourceIds.size();
        }
    }

    /** Uses the picked picture, scaled to the current icon's size, as the new icon. */
    public void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // try-with-resources closes the stream; any failure to open or decode is printed and
        // leaves the current icon unchanged.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            // A stream that holds no decodable image gives null.
            if (picked == null) {
                return;
            }
            // The result is always square: a 1080x720 photo with a current icon 192 px wide
            // becomes 192x192, so a non-square picture is stretched. Without a current icon, the
            // picture's own width is used.
            int size = currentIcon != null ? currentIcon.getWidth() : picked.getWidth();
            currentIcon = Bitmap.createScaledBitmap(picked, size, size, true);
            // A picked picture is no longer the original, so the broadcast will not mark a reset.
            restoredOriginal = false;
            iconView.setImageBitmap(currentIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The icon picked from an icon pack (ChangeIconSelectActivity) becomes the new icon. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = data != null && resultCode == RESULT_OK ? data.getParcelableExtra("icon_bitmap") : null;
        // Any other request code, a cancel or a missing bitmap leaves the icon as it was.
        if (requestCode == 1002 && picked != null) {
            currentIcon = picked;
            restoredOriginal = false;
            iconView.setImageBitmap(currentIcon);
        }
    }

    /** Sends the edited icon and name to the launcher and closes. */
    public void applyAndFinish() {
        Intent result = new Intent("_editinfo_action");
        // setPackage limits delivery to receivers in this app's own package.
        result.setPackage(getPackageName());
        result.putExtra("icon_id", iconId);
        result.putExtra("isApplyInDrawer", checked);
        result.putExtra("isReset", restoredOriginal);
        // The icon as shown: a picked mask is drawn only into the shown one
        result.putExtra("icon_bitmap", iconView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iconView.getDrawable()).getBitmap() : currentIcon);
        result.putExtra("component_name", componentName);
        // The label is sent as typed, even when it is unchanged or empty.
        result.putExtra("icon_title", labelEdit.getText().toString());
        sendBroadcast(result);
        finish();
    }
}
