/*
 * Toggles the like state of one theme in the ThemeGridAdapter2 grid. A click first reloads the
 * stored count and flag into the adapter's shared likeNum and liked fields, then adds or removes
 * one like. The new values go to storage, to the ThemeItem, and to this row's text and heart icon,
 * and then the like animation plays. The shared fields hold whatever was bound last, so they are
 * refreshed here rather than trusted.
 */
package app.theme.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;

import model.ThemeItem;

public final class ThemeLikeListener implements View.OnClickListener {

    public final ImageView likeIconView;
    public final TextView likeNumView;
    public final ThemeItem theme;
    public final ThemeGridAdapter2 adapter;

    public ThemeLikeListener(ThemeGridAdapter2 adapter, ThemeItem theme, TextView likeNumView, ImageView likeIconView) {
        this.adapter = adapter;
        this.theme = theme;
        this.likeNumView = likeNumView;
        this.likeIconView = likeIconView;
    }

    @Override
    public final void onClick(View view) {
        ThemeGridAdapter2 countAdapter = this.adapter;
        countAdapter.likeNum = ThemeIconManager.getThemeLikeNum(countAdapter.context, this.theme.likeCount, this.theme.name);
        ThemeGridAdapter2 likeAdapter = this.adapter;
        likeAdapter.liked = ThemeIconManager.getThemeIsLike(likeAdapter.context, this.theme.name);
        // With a stored 10 and not liked, the view and storage get 11 and the item becomes liked;
        // a second tap reads 11 and liked and goes back to 10.
        if (!this.adapter.liked) {
            ThemeIconManager.setLikeNumAdd(this.theme);
            this.likeNumView.setText(((this.adapter.likeNum + 1)) + "");
            ThemeIconManager.setThemeLikeNum(this.adapter.context, this.adapter.likeNum + 1, this.theme.name);
            this.theme.likeCount = this.adapter.likeNum + 1;
            this.likeIconView.setImageResource(R.drawable.ic_love_selected);
            ThemeIconManager.setThemeIsLike(this.adapter.context, this.theme.name, true);
            this.theme.liked = true;
        } else {
            ThemeIconManager.setLikeNumMin(this.theme);
            this.likeNumView.setText(((this.adapter.likeNum - 1)) + "");
            ThemeIconManager.setThemeLikeNum(this.adapter.context, this.adapter.likeNum - 1, this.theme.name);
            this.theme.likeCount = this.adapter.likeNum - 1;
            this.likeIconView.setImageResource(R.drawable.ic_love);
            ThemeIconManager.setThemeIsLike(this.adapter.context, this.theme.name, false);
            this.theme.liked = false;
        }

        // Plays in both branches, after the new state is shown.
        Animation likeAnim = AnimationUtils.loadAnimation(this.adapter.context, R.anim.like_icon_anim);
        this.likeIconView.startAnimation(likeAnim);
    }
}
