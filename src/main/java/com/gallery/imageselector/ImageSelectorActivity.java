/*
 * Reads the intent's options in onCreate, builds the grid and the strip of picked images, then
 * loads the media list on a worker thread and hands it to the grid adapter on the main thread.
 * Picks flow from the adapter through onImageSelected into three lists kept in the same order:
 * selectedImages, the static allSelectedImages and cropItems. confirmSelection returns the result
 * paths of cropItems. The handler carries count updates and strip scrolling onto the main thread.
 * After a trip to the settings page, which sets openedSettings, the list is loaded again on
 * return.
 */
package com.gallery.imageselector;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.ActionClickListener;
import app.preview.ImageSelectorClickListener;
import app.preview.ScrollStateListener;

import com.gallery.imageselector.entry.Image;
import com.welrovan.parallax.R;

import java.util.ArrayList;

import model.folder.Folder2;

/**
 * The photo picker: the device's images (newest first) in a grid; the user picks up to
 * max_select_count of them (exactly that many with extra_fixed_number) and confirms. The result
 * intent carries the picked files as the string list "select_result".
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    /** Every image picked in this picker session, and every image the last load found. */
    public static ArrayList<Image> allSelectedImages = new ArrayList<>();
    /**
     * Static, so both lists outlive this activity and are shared by every picker instance;
     * onCreate clears the picked list, but imageList changes only when a load replaces it.
     */
    public static ArrayList<Image> imageList = new ArrayList<>();

    /**
     * Always at least 1, because onCreate clamps the extra.
     */
    public int maxCount;
    public boolean requireExactCount;
    public boolean showSelectAll;
    public boolean editEnabled;
    public boolean includeGif;
    /**
     * Filled only through onImageSelected, in the order images were picked; each index matches the
     * same index in cropItems.
     */
    public final ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * One entry per picked image, at the same index as in selectedImages; removal by index in
     * onImageSelected depends on this.
     */
    public final ArrayList<CropBitmapItem> cropItems = new ArrayList<>();
    /** The images of the folder on show (all images: the picker shows one list). */
    public ArrayList<Image> folderImages;
    public ArrayList folders;
    public ImageGridAdapter imageAdapter;
    public RecyclerView imageRecyclerView;
    public RecyclerView selectedRecyclerView;
    public RecyclerView.Adapter selectedImageAdapter;
    public TextView selectCountText;
    public View previewLayout;
    public ImageView previewImageView;
    public Image previewImage;
    /** How many pictures the grid had picked when the preview opened, and the preview's picture. */
    public int selectedCount;
    public android.graphics.Bitmap previewBitmap;
    public int previewPosition;
    public View folderListLayout;
    public boolean foldersLoaded;
    /** Set when the app's settings page was opened to grant storage access; the list reloads on return. */
    public boolean openedSettings;
    /** Whether the folder list is shown (it slides up over the grid). */
    public boolean folderListShown;
    /** The crop aspect ("extra_crop_x", "extra_crop_y"; 0 leaves it free) and the picked image being cropped. */
    public int cropAspectX, cropAspectY, cropPosition;
    /** Message 0 refreshes the count, 1 also scrolls the picked strip to its end. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // The count is refreshed for both messages.
        updateCount();
        // Only message 1 scrolls, and only when the strip's adapter exists and holds something;
        // otherwise just the count changes.
        if (msg.what == 1 && selectedRecyclerView != null && selectedImageAdapter != null
                && selectedImageAdapter.getItemCount() > 0) {
            selectedRecyclerView.scrollToPosition(selectedImageAdapter.getItemCount() - 1);
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        // A missing, zero or negative extra gives 1; for example, -5 becomes max(1, -5) = 1.
        maxCount = Math.max(1, intent.getIntExtra("max_select_count", 1));
        requireExactCount = intent.getBooleanExtra("extra_fixed_number", false);
        showSelectAll = intent.getBooleanExtra("extra_show_select_all", false);
        editEnabled = intent.getBooleanExtra("extra_enable_crop", false);
        includeGif = intent.getBooleanExtra("extra_image_gif", false);
        cropAspectX = intent.getIntExtra("extra_crop_x", 0);
        cropAspectY = intent.getIntExtra("extra_crop_y", 0);
        // Cleared here because the list is static and would otherwise carry picks over from an
        // earlier picker.
        allSelectedImages.clear();

        selectCountText = findViewById(R.id.select_count);
        previewLayout = findViewById(R.id.preview_layout);
        previewImageView = findViewById(R.id.preview_image);
        folderListLayout = findViewById(R.id.folder_list_layout);
        selectedRecyclerView = findViewById(R.id.selected_list);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageRecyclerView = findViewById(R.id.image_list);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new ScrollStateListener(this));
        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 1));
        View selectAll = findViewById(R.id.select_all);
        // Select all is shown only when it is asked for and more than one pick is allowed; with
        // maxCount 1 it stays hidden.
        selectAll.setVisibility(showSelectAll && maxCount > 1 ? View.VISIBLE : View.GONE);
        selectAll.setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.confirm).setOnClickListener(new ImageSelectorClickListener(this, 1));
        findViewById(R.id.preview_close).setOnClickListener(new ImageSelectorClickListener(this, 0));
        // Run before the load starts, so the count label is filled before any image appears.
        updateCount();
        loadImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume without a settings trip does not
        // reload again.
        if (openedSettings) {
            openedSettings = false;
            loadImages();
        }
    }

    /** Slides the folder list back down and hides it. */
    public void hideFolderList() {
        folderListShown = false;
        // Slides down by the layout's own height; GONE is set only when the 300 ms animation ends,
        // so the list stays in the layout while it moves.
        folderListLayout.animate().translationY(folderListLayout.getHeight()).setDuration(300)
                .withEndAction(() -> folderListLayout.setVisibility(View.GONE)).start();
    }

    /** Fills the folder list with the loaded folders; a tap shows that folder's images. */
    public static void initFolderList(ImageSelectorActivity activity) {
        // Builds a new ListView on each call and replaces whatever the folder layout held before;
        // folders must hold Folder2 items or the casts throw.
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setBackgroundColor(0xFF202020);
        ArrayList<String> names = new ArrayList<>();
        for (Object folder : activity.folders) {
            names.add(((Folder2) folder).name);
        }
        list.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes folders directly, which works because names was built from
            // folders in the same order.
            activity.loadFolder((Folder2) activity.folders.get(position));
            activity.hideFolderList();
        });
        ((android.view.ViewGroup) activity.folderListLayout).removeAllViews();
        ((android.view.ViewGroup) activity.folderListLayout).addView(list);
    }

    /** Shows the images of one folder in the grid. */
    public void loadFolder(Folder2 folder) {
        // folderImages keeps the folder's own list, while the adapter keeps a copy of it.
        folderImages = folder.images;
        imageAdapter.setImages(folder.images);
    }

    /** Reads the media list off the main thread, then shows it. */
    public void loadImages() {
        // The query blocks on the content resolver, so it runs on its own thread; the UI is
        // touched only inside runOnUiThread.
        new Thread(() -> {
            ArrayList<Image> images = queryMedia();
            runOnUiThread(() -> {
                // The fields are set on the main thread, where the adapter and the handler also
                // read them.
                imageList = images;
                folderImages = images;
                foldersLoaded = true;
                // If the screen is closing when the query ends, the grid is left alone, but the
                // fields are still updated.
                if (!isFinishing()) {
                    imageAdapter.setImages(images);
                }
            });
        }, "image-selector-load").start();
    }

    /** The images MediaStore knows, newest first; GIFs only when extra_image_gif asks for them. */
    public ArrayList<Image> queryMedia() {
        ArrayList<Image> images = new ArrayList<>();
        Uri contentUri = mediaUri();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE};
        // try-with-resources closes the cursor on every path, including the early return and the
        // exception.
        try (Cursor cursor = getContentResolver().query(contentUri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list rather than an error.
            if (cursor == null) {
                return images;
            }
            while (cursor.moveToNext()) {
                // Columns are read by position, so the order of the projection matters: 0 id, 1
                // data, 2 display name, 3 date added, 4 mime type.
                String mime = cursor.getString(4);
                // A null mime type does not equal the constant, so that row is kept.
                if (!includeGif && "image/gif".equals(mime)) {
                    continue;
                }
                long id = cursor.getLong(0);
                // Arguments follow Image's constructor: file path, date added, display name, row
                // id, then the table uri with the row id appended.
                images.add(new Image(cursor.getString(1), cursor.getLong(3), cursor.getString(2), id,
                        ContentUris.withAppendedId(contentUri, id)));
            }
        } catch (RuntimeException e) {
            // Without read permission the list stays empty.
        }
        return images;
    }

    public Uri mediaUri() {
        // The video picker overrides this to point the same query at videos.
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** Before a pick changes: the grid cell at position is redrawn with the new state. */
    public void onSelectionChanged(int position) {
        // A position out of range, such as -1 from indexOf, skips the redraw but still refreshes
        // the count.
        if (position >= 0 && position < imageAdapter.getItemCount()) {
            imageAdapter.notifyItemChanged(position);
        }
        // Posted rather than run here, so the count updates on a later pass of the main looper.
        handler.sendEmptyMessage(0);
    }

    /** Keeps the picked lists in step with the grid adapter's selection. */
    public void onImageSelected(Image image, boolean selected) {
        if (selected) {
            selectedImages.add(image);
            allSelectedImages.add(image);
            // The new crop entry starts uncropped, so its result path is the original file.
            cropItems.add(new CropBitmapItem(image.path, image.uri));
        } else {
            // The index is taken before removal, and cropItems was appended in the same order. For
            // example, with picks A, B and C, unpicking B gives index 1, which drops B's crop
            // entry and leaves A and C.
            int index = selectedImages.indexOf(image);
            selectedImages.remove(image);
            allSelectedImages.remove(image);
            if (index >= 0 && index < cropItems.size()) {
                cropItems.remove(index);
            }
        }
        if (selectedImageAdapter != null) {
            selectedImageAdapter.notifyDataSetChanged();
        }
        // A new pick sends 1, so the strip scrolls to show it at its end; an unpick sends 0 and
        // only updates the count.
        handler.sendEmptyMessage(selected ? 1 : 0);
    }

    public void updateCount() {
        // Formats the number picked so far against the maximum.
        selectCountText.setText(getString(R.string.image_selector_count, selectedImages.size(), maxCount));
    }

    /** Hands the picked files back to the screen that opened the picker and closes it. */
    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths come from cropItems, so they are in pick order and use the cropped copy wherever
        // one exists.
        for (CropBitmapItem item : cropItems) {
            paths.add(item.resultPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    /** Called as the grid scrolls: images load only for the rows on show, so nothing is kept here. */
    public static void onImageListScrolled(ImageSelectorActivity activity) {
        // A scroll closes an open preview, and does nothing else.
        if (activity.previewLayout != null && activity.previewLayout.getVisibility() == View.VISIBLE) {
            activity.previewLayout.setVisibility(View.GONE);
        }
    }
}
