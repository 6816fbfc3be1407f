/*
 * Glide target for the theme preview. When the image arrives it blurs the bitmap into the
 * background view and sizes the preview to fit its parent, using the same margins and fill rule as
 * the pre-draw listeners. It then shows the drawable. The sizing reads measured sizes, so it
 * relies on the parent having been measured already.
 */
package app.theme.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.theme.store.ThemeApplyActivity;

import com.bumptech.glide.request.target.ImageViewTarget;
import app.wallpaper2.WallpaperUtils;

public final class ThemeImageTarget2 extends ImageViewTarget {

   public final ThemeApplyActivity activity;

   public ThemeImageTarget2(final ThemeApplyActivity activity, final ShapeableImageView preview){
      super(preview);
      this.activity = activity;
   }

   @Override
   public void setResource(Object z){
      Drawable d = (Drawable)z;
      if (d != null){
         // The resource is cast to BitmapDrawable. A null resource leaves both the preview and the
         // background untouched.
         Bitmap b = ((BitmapDrawable) d).getBitmap ();
         ThemeApplyActivity a= activity;
         // The blurred copy goes to a separate background view, while the preview itself shows the
         // unblurred drawable.
         WallpaperUtils.blurBackground (b, a.binding.blurBackground);
         View pr = (View) a.binding.previewImage.getParent ();
         int mw = pr.getMeasuredWidth ();
         int ph = pr.getMeasuredHeight () - (int) (20 * Resources.getSystem ().getDisplayMetrics ().density) * 2;
         int pw = mw - (int) (12 * Resources.getSystem ().getDisplayMetrics ().density) * 2;
         float dr = 1.0f * ph / pw;
         float r = b.getHeight () * 1.0f / b.getWidth ();
         ViewGroup.LayoutParams pp = a.binding.previewImage.getLayoutParams ();
         // If the area is proportionally taller than the image, the width is filled. Otherwise the
         // height is filled and the spare width is split as side padding.
         if (dr > r) {
            pp.width = pw;
            pp.height = (int) (pw * r);
         } else {
            pp.height = ph;
            pp.width = (int) (ph * 1.0f / r);
            int pad = mw - pp.width;
            pr.setPadding (pad / 2, pr.getPaddingTop (), pad / 2, pr.getPaddingBottom ());
         }
         a.binding.previewImage.setImageDrawable(d);
      }
   }
}
