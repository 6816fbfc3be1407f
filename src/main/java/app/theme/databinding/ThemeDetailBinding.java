/*
 * Holds typed references to the views of theme_apply_activity, filled once through the constructor
 * so that the activity reaches each view without looking it up. Every field is final.
 */
package app.theme.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.theme.store.DownLoadButton;

/** The views of theme_apply_activity (installed theme detail) that ThemeApplyActivity uses. */
public abstract class ThemeDetailBinding extends ViewDataBinding {
    /** "Also apply the theme's wallpaper". */
    public final MaterialCheckBox wallpaperCheckBox;
    public final ConstraintLayout colorWallpaperLayout;
    public final ImageView delete;
    /** The root, whose background shows the blurred preview. */
    public final ConstraintLayout blurBackground;
    public final ImageView loveIcon;
    public final TextView changeIconShape;
    public final DownLoadButton themeDownloadButton;
    public final LinearLayout likeButton;
    public final TextView likeCountText;
    public final TextView themeNameText;
    public final ShapeableImageView previewImage;
    public final ConstraintLayout wallpaperLayout;
    public final FrameLayout infoView;
    public final Toolbar toolbar;

    /**
     * Takes the views in the same order as the fields. Swapping two of the same type, such as the
     * ConstraintLayouts or the TextViews, would still compile but bind the wrong view.
     */
    public ThemeDetailBinding(Object bindingComponent, View root, MaterialCheckBox wallpaperCheckBox,
            ConstraintLayout colorWallpaperLayout, ImageView delete, ConstraintLayout blurBackground, ImageView loveIcon,
            TextView changeIconShape, DownLoadButton themeDownloadButton, LinearLayout likeButton, TextView likeCountText,
            TextView themeNameText, ShapeableImageView previewImage, ConstraintLayout wallpaperLayout, FrameLayout infoView,
            Toolbar toolbar) {
        // The 0 is ViewDataBinding's count of observed local fields. No observable data is
        // tracked, so no property change triggers a rebind.
        super(bindingComponent, root, 0);
        this.wallpaperCheckBox = wallpaperCheckBox;
        this.colorWallpaperLayout = colorWallpaperLayout;
        this.delete = delete;
        this.blurBackground = blurBackground;
        this.loveIcon = loveIcon;
        this.changeIconShape = changeIconShape;
        this.themeDownloadButton = themeDownloadButton;
        this.likeButton = likeButton;
        this.likeCountText = likeCountText;
        this.themeNameText = themeNameText;
        this.previewImage = previewImage;
        this.wallpaperLayout = wallpaperLayout;
        this.infoView = infoView;
        this.toolbar = toolbar;
    }
}
