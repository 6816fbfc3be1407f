/*
 * Toggles a theme's like state when its like control is tapped, for one of two adapter kinds
 * chosen by mode. Each click first re-reads the stored count and liked flag through
 * ThemeIconManager into the adapter's own fields. It then flips the state: the count moves by one,
 * the new count and flag are written back to storage and copied onto the ThemeItem, and the count
 * text and heart icon are updated. The like animation plays last. The adapter, item and views are
 * fixed at construction, so one listener serves one bound row.
 */
package app.theme.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ThemeItem;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import ui.theme.ThemePreviewAdapter;

public final class LikeClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 casts adapter to ThemeListAdapter and any other value casts
     * it to ThemePreviewAdapter; a mismatch throws ClassCastException at the cast.
     */
    public final int mode;

    public final BaseAdapter adapter;
    public final TextView likeNumView;
    public final ImageView likeIconView;
    public final ThemeItem theme;
    public LikeClickListener(BaseAdapter baseAdapter, ThemeItem theme, TextView likeNumView, ImageView likeIconView, int mode) {
        this.mode = mode;
        this.adapter = baseAdapter;
        this.theme = theme;
        this.likeNumView = likeNumView;
        this.likeIconView = likeIconView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ThemeListAdapter themeListAdapter = (ThemeListAdapter) this.adapter;
                // The stored count is read with theme.likeCount as the fallback, and it is read
                // again on every click, so the shown number follows storage rather than whatever
                // was shown at bind time.
                themeListAdapter.likeCount = ThemeIconManager.getThemeLikeNum(themeListAdapter.activity, theme.likeCount, theme.name);
                themeListAdapter.likeState = ThemeIconManager.getThemeIsLike(themeListAdapter.activity, theme.name);
                // Not liked yet: with a stored count of 12 the view shows 13, storage and
                // theme.likeCount become 13, and the flag is set to true.
                if (!themeListAdapter.likeState) {
                    ThemeIconManager.setLikeNumAdd(theme);
                    likeNumView.setText((themeListAdapter.likeCount + 1) + "");
                    ThemeIconManager.setThemeLikeNum(themeListAdapter.activity, themeListAdapter.likeCount + 1, theme.name);
                    // The item's count is set from the stored count plus one, so it ends the same
                    // whatever setLikeNumAdd did to the item before.
                    theme.likeCount = themeListAdapter.likeCount + 1;
                    likeIconView.setImageResource(R.drawable.ic_love_selected);
                    ThemeIconManager.setThemeIsLike(themeListAdapter.activity, theme.name, true);
                    theme.liked = true;
                } else {
                    // Already liked: the reverse, so 13 goes back to 12 and the heart returns to
                    // the plain icon.
                    ThemeIconManager.setLikeNumMin(theme);
                    likeNumView.setText((themeListAdapter.likeCount - 1) + "");
                    ThemeIconManager.setThemeLikeNum(themeListAdapter.activity, themeListAdapter.likeCount - 1, theme.name);
                    theme.likeCount = themeListAdapter.likeCount - 1;
                    likeIconView.setImageResource(R.drawable.ic_love);
                    ThemeIconManager.setThemeIsLike(themeListAdapter.activity, theme.name, false);
                    theme.liked = false;
                }
                // Runs after both branches, so liking and unliking give the same feedback.
                Animation likeIconAnim = AnimationUtils.loadAnimation(themeListAdapter.activity, R.anim.like_icon_anim);
                likeIconView.startAnimation(likeIconAnim);
                break;
            default:
                // Same toggle as mode 0, but the count and flag are cached in the
                // ThemePreviewAdapter's likeCount and isLiked fields.
                ThemePreviewAdapter themePreviewAdapter = (ThemePreviewAdapter) this.adapter;
                themePreviewAdapter.likeCount = ThemeIconManager.getThemeLikeNum(themePreviewAdapter.activity, theme.likeCount, theme.name);
                themePreviewAdapter.isLiked = ThemeIconManager.getThemeIsLike(themePreviewAdapter.activity, theme.name);
                if (!themePreviewAdapter.isLiked) {
                    ThemeIconManager.setLikeNumAdd(theme);
                    likeNumView.setText((themePreviewAdapter.likeCount + 1) + "");
                    ThemeIconManager.setThemeLikeNum(themePreviewAdapter.activity, themePreviewAdapter.likeCount + 1, theme.name);
                    theme.likeCount = themePreviewAdapter.likeCount + 1;
                    likeIconView.setImageResource(R.drawable.ic_love_selected);
                    ThemeIconManager.setThemeIsLike(themePreviewAdapter.activity, theme.name, true);
                    theme.liked = true;
                } else {
                    ThemeIconManager.setLikeNumMin(theme);
                    likeNumView.setText((themePreviewAdapter.likeCount - 1) + "");
                    ThemeIconManager.setThemeLikeNum(themePreviewAdapter.activity, themePreviewAdapter.likeCount - 1, theme.name);
                    theme.likeCount = themePreviewAdapter.likeCount - 1;
                    likeIconView.setImageResource(R.drawable.ic_love);
                    ThemeIconManager.setThemeIsLike(themePreviewAdapter.activity, theme.name, false);
                    theme.liked = false;
                }
                Animation likeIconAnim2 = AnimationUtils.loadAnimation(themePreviewAdapter.activity, R.anim.like_icon_anim);
                likeIconView.startAnimation(likeIconAnim2);
                break;
        }
    }
}
