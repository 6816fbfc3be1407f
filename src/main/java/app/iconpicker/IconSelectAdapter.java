/*
 * Backs the list of icon-pack rows for ChangeIconSelectActivity; every item is a list of strings,
 * and getView picks one of three row kinds from it. A single "image" entry shows the pack drawable
 * mapped to the activity's component, a single entry starting with "<>" is a text header, and
 * anything else is a row of icons whose images a ThemeInstallTask loads in the background. Icon
 * taps go to the activity, and IconListUpdater replaces the items while holding the list's lock.
 */
package app.iconpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.parallax.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import theme.install.ThemeInstallTask;

public final class IconSelectAdapter extends BaseAdapter {
   public final ArrayList items;
   public final ChangeIconSelectActivity activity;
   public final LayoutInflater inflater;

   public IconSelectAdapter(ChangeIconSelectActivity activity, Context context) {
      super();
      this.activity = activity;
      this.items = new ArrayList();
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View view, ViewGroup parent) {
      ArrayList icons = (ArrayList)this.items.get(position);
      String pkg;
      if (icons.size() == 1 && ((String)icons.get(0)).equals("image")) {
         if (!(view instanceof ImageView)) {
            view = this.inflater.inflate(R.layout.image_view_item, null);
         }

         try {
            ImageView imageView = (ImageView)view.findViewById(R.id.image_view_item);
            // Taps are enabled only when the pack has an icon map; any exception while resolving
            // the drawable is swallowed and the view is returned without a new image.
            if (this.activity.iconPack.iconMap != null) {
               int iconResId = this.activity.iconPackResources.getIdentifier((String)this.activity.iconPack.iconMap.get(this.activity.componentName.toString()), "drawable", this.activity.iconPackPackageName);
               Drawable drawable = this.activity.iconPackResources.getDrawable(iconResId);
               imageView.setImageDrawable(drawable);
               imageView.setOnClickListener(this.activity);
            } else {
               imageView.setOnClickListener((View.OnClickListener)null);
            }
         } catch (Exception ex) {
         }

         return view;
      } else {
         if (icons.size() == 1) {
            pkg = (String)icons.get(0);
            if (pkg != null && pkg.startsWith("<>")) {
               // The two marker characters are stripped before display, so an entry "<>Clock"
               // shows as "Clock".
               if (!(view instanceof TextView)) {
                  view = this.inflater.inflate(R.layout.text_view_item, null);
               }

               ((TextView)view).setText(((String)icons.get(0)).substring(2));
               return view;
            }
         }

         // Any view other than an icon row is replaced by a fresh one; the row is then bound.
         if (!(view instanceof IconSingleListItemView)) {
            view = this.inflater.inflate(R.layout.lib_single_list_view_item, null);
         }
         if (view instanceof IconSingleListItemView) {
            IconSingleListItemView itemView = (IconSingleListItemView)view;
            pkg = this.activity.iconPackPackageName;
            ThemeInstallTask install = itemView.loadTask;
            // A row whose task flag equals this position is returned untouched; a task left from
            // another position is cancelled before the row is rebound.
            if (install != null) {
               if (position == install.flag) {
                  return view;
               }

               install.cancel(true);
            }

            // A row with fewer slots than icons is returned without binding or starting a task.
            if (itemView.iconContainer.getChildCount() < icons.size()) {
               return view;
            }

            ArrayList refs = new ArrayList(itemView.iconContainer.getChildCount());

            for(int i = 0; i < itemView.iconContainer.getChildCount(); ++i) {
               View child = itemView.iconContainer.getChildAt(i);
               if (child instanceof FrameLayout) {
                  ImageView imageView = (ImageView)((FrameLayout)child).getChildAt(0);
                  // Slots that have an icon show a placeholder and forward taps to the activity,
                  // and the rest are blanked; only image views inside FrameLayout children are
                  // handed to the task, through weak references.
                  if (i < icons.size()) {
                     imageView.setOnClickListener(this.activity);
                     imageView.setImageResource(R.drawable.ic_iconpack_preload);
                  } else {
                     imageView.setImageBitmap((Bitmap)null);
                  }

                  refs.add(new WeakReference(imageView));
               }
            }

            (itemView.loadTask = new ThemeInstallTask(itemView, (int)position, icons, refs, pkg)).execute(new String[0]);
            return view;
         } else {
            return view;
         }
      }
   }
}
