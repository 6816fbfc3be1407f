/*
 * Handler whose mode picks the owner and the message codes it reacts to. In modes 0 and 1, for the
 * image and video selectors, message 0 resets the counter text when nothing is selected and
 * message 1 scrolls the selected strip to its end. Mode 2 redraws an AnnularView on message 16.
 * Mode 3 handles feedback send results and loaded feedback history. The default mode, on message
 * 7, refreshes a theme grid or shows a no-result layout. Other message codes reach only the
 * superclass call.
 */
package app.preview;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.example.application.usetime.View.AnnularView;
import com.example.feedback_client.MainActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.NewThemeTabActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.CacheEntry;
import screen.ScreenMetrics;
import app.wallpaper2.WallpaperUtils;

public final class ThemeEventListener extends Handler {
    public final int mode;
    public final KeyEvent.Callback target;

    public ThemeEventListener(KeyEvent.Callback view, int i) {
        mode = i;
        target = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                ImageSelectorActivity mImageActivity = (ImageSelectorActivity) target;
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // The counter is reset only if the list exists and is empty. The string is
                    // formatted with 0 and maxCount.
                    if (mImageActivity.selectedImages != null && mImageActivity.selectedImages.size() == 0) {
                        mImageActivity.selectCountText.setText(mImageActivity.getResources().getString(R.string.image_select_text,
                                0, mImageActivity.maxCount));
                    }
                } else if (msg.what == 1) {
                    // Math.max keeps the position at 0 for an empty adapter, where getItemCount()
                    // - 1 would be -1.
                    mImageActivity.selectedRecyclerView.scrollToPosition(Math.max(0,
                            mImageActivity.selectedImageAdapter.getItemCount() - 1));
                }
                return;
            case 1:
                VideoSelectorActivity mVideoActivity = (VideoSelectorActivity) target;
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Same rule as mode 0, but using the video selector's fields and the video
                    // counter string.
                    if (mVideoActivity.selectedImages != null && mVideoActivity.selectedImages.size() == 0) {
                        mVideoActivity.selectCountText.setText(mVideoActivity.getResources().getString(R.string.image_select_text_video,
                                0, mVideoActivity.maxCount));
                    }
                } else if (msg.what == 1) {
                    mVideoActivity.selectedRecyclerView.scrollToPosition(Math.max(0,
                            mVideoActivity.selectedImageAdapter.getItemCount() - 1));
                }
                return;
            case 2:
                super.handleMessage(msg);
                // Only code 16 triggers a redraw.
                if (msg.what == 16) {
                    ((AnnularView) target).invalidate();
                }
                return;
            case 3:
                MainActivity activity = (MainActivity) target;
                switch (msg.what) {
                    case 100:
                        // This branch shows the success toast and turns the sent text into a new
                        // history entry.
                        activity.progressDialog.cancel();
                        activity.typeGroup.clearCheck();
                        WallpaperUtils.makeCompatToast(activity, Toast.LENGTH_SHORT, activity.getResources().getString(R.string.feedback_succeed)).show();
                        // The pattern gives the date and the time to the second. The formatted
                        // send time is stored in the entry's path field.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        activity.statusHolder = new CacheEntry();
                        activity.statusHolder.path = format.format(new Date());
                        activity.statusHolder.label = activity.content;
                        activity.statusHolder.type = 0;
                        activity.statusHolder.enabled = true;
                        // Inserting at index 0 puts the newest entry first in the list.
                        activity.messages.add(0, activity.statusHolder);
                        // The cached draft is cleared. commit writes synchronously on this thread.
                        activity.cacheEditor.putString("content_cache", "");
                        activity.cacheEditor.commit();
                        // The input form is reset: text cleared, the add-image label restored, the
                        // delete button hidden and the add-image area clickable again.
                        activity.messageInput.setText("");
                        activity.addImageText.setText(activity.getResources().getString(R.string.feedback_add_image));
                        activity.deleteImageView.setVisibility(View.GONE);
                        activity.previewImage.setVisibility(View.VISIBLE);
                        activity.addImageLayout.setClickable(true);
                        activity.feedbackAdapter.notifyDataSetChanged();
                        break;
                    case 200:
                        activity.progressDialog.cancel();
                        WallpaperUtils.makeCompatToast(activity, Toast.LENGTH_SHORT, activity.getResources().getString(R.string.feedback_fail)).show();
                        // On failure the content is saved back to the cache, so the unsent text is
                        // kept.
                        activity.cacheEditor.putString("content_cache", activity.content);
                        activity.cacheEditor.commit();
                        break;
                    case 300:
                        // Only a non-null, non-empty pendingMessage is parsed. Parsed entries are
                        // added after the existing ones. The adapter is refreshed either way.
                        if (activity.pendingMessage != null && !activity.pendingMessage.equals("")) {
                            ArrayList<CacheEntry> messages = ScreenMetrics.parseMessages(activity.pendingMessage);
                            activity.messages.addAll(messages);
                        }
                        activity.feedbackAdapter.notifyDataSetChanged();
                        break;
                }
                // In mode 3 the superclass call comes after handling, unlike modes 0 to 2.
                super.handleMessage(msg);
                return;
            default:
                if (msg.what == 7) {
                    NewThemeTabActivity mNewTheme = (NewThemeTabActivity) target;
                    // An empty filtered list hides the grid and shows the no-result layout.
                    if (mNewTheme.filteredThemes.size() == 0) {
                        mNewTheme.themeGrid.setVisibility(View.GONE);
                        mNewTheme.noResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNewTheme.themeGrid.setVisibility(View.VISIBLE);
                        mNewTheme.noResultLayout.setVisibility(View.GONE);
                        // The grid adapter may still be null, so it is refreshed only when set.
                        if (mNewTheme.themeGridAdapter != null) {
                            mNewTheme.themeGridAdapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
        }
    }
}
