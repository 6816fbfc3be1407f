// Replacement of the platform wallpaper picker library's WallpaperPickerActivity: the crop screen
// with a strip of wallpaper tiles below it. A tile holding an image uri shows that image; any other
// tile asks the gallery for an image (request PICKER_CODE), which is added as a tile. The bottom
// bar has a default state (hint and OK button) and a selection state (title, cancel, overlay and
// footer) that the app's click handlers switch between.
package com.android.wallpaperpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class WallpaperPickerActivity extends WallpaperCropActivity {

    public static final int PICKER_CODE = 5;

    /** The image file shown now, and its name, date and size (KiB) as the info dialog shows them. */
    public File currentFile;
    public String fileName;
    public String fileTime;
    public String fileSize;

    public boolean selectionMode;
    public boolean selectionStarted;
    public LinearLayout selectionBar;
    public TextView selectionTitle;
    public LinearLayout selectionActions;
    public View selectionOverlay;
    public TextView selectionFooter;
    public LinearLayout defaultBar;
    public TextView defaultHint;
    public LinearLayout defaultActions;
    public HorizontalScrollView tileScrollView;
    public LinearLayout tileContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionOverlay = new View(this);
        selectionOverlay.setBackgroundColor(0x66000000);
        mRoot.addView(selectionOverlay, 1, new FrameLayout.LayoutParams(-1, -1));
        selectionBar = new LinearLayout(this);
        selectionTitle = new TextView(this);
        selectionBar.addView(selectionTitle);
        selectionActions = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> leaveSelection());
        selectionActions.addView(cancel);
        defaultBar = new LinearLayout(this);
        defaultHint = new TextView(this);
        defaultBar.addView(defaultHint);
        defaultActions = new LinearLayout(this);
        addSetButton(defaultActions);
        tileScrollView = new HorizontalScrollView(this);
        tileContainer = new LinearLayout(this);
        tileScrollView.addView(tileContainer);
        selectionFooter = new TextView(this);
        mBottomBar.addView(selectionBar);
        mBottomBar.addView(selectionActions);
        mBottomBar.addView(defaultBar);
        mBottomBar.addView(defaultActions);
        mBottomBar.addView(tileScrollView);
        mBottomBar.addView(selectionFooter);
        tileContainer.addView(createTileView(tileContainer, null, true));
        leaveSelection();
    }

    private void leaveSelection() {
        selectionMode = false;
        for (View v : new View[]{selectionBar, selectionTitle, selectionActions, selectionOverlay, selectionFooter}) {
            v.setVisibility(View.GONE);
        }
        defaultBar.setVisibility(View.VISIBLE);
        defaultActions.setVisibility(View.VISIBLE);
    }

    /** A tile for info: an image uri to show, or anything else to pick one; thumbnails are smaller. */
    public View createTileView(ViewGroup parent, Object info, boolean isThumb) {
        int size = (int) (getResources().getDisplayMetrics().density * (isThumb ? 64 : 96));
        ImageView tile = new ImageView(this);
        tile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setTag(info);
        if (info instanceof Uri) {
            tile.setImageURI((Uri) info);
            tile.setOnClickListener(v -> showImage((Uri) info));
        } else {
            tile.setImageResource(android.R.drawable.ic_menu_gallery);
            tile.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICKER_CODE));
        }
        return tile;
    }

    private void showImage(Uri uri) {
        currentFile = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
        loadImage(uri, null, true);
    }

    /** Marks the tiles as loaded: they can be tapped from now on. */
    public void setLoaded(boolean loaded) {
        tileContainer.setEnabled(loaded);
        for (int i = 0; i < tileContainer.getChildCount(); i++) {
            tileContainer.getChildAt(i).setEnabled(loaded);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICKER_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            View tile = createTileView(tileContainer, data.getData(), false);
            tile.setEnabled(tileContainer.isEnabled());
            tileContainer.addView(tile, 1);
            showImage(data.getData());
        }
    }
}
