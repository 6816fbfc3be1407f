/*
 * Maps layout resource ids to generated data-binding classes for two ad layouts. A static table
 * gives each layout id a type code, 1 or 2. getDataBinder looks up that code, checks the root
 * view's tag against the expected layout tag and builds the matching binding. Dependencies are
 * delegated to the base adapters mapper, and binding ids and tags are resolved through the
 * ViewTypeNames and LayoutIds tables.
 */
package com.da.config;

import android.support.v4.media.MathStringOutlines;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.GntAdNativeLayoutBinding;
import app.databinding.GntMediumTemplateViewBinding;

import ads.LayoutIds;
import ads.ViewTypeNames;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Layout id to type code. SparseIntArray.get returns 0 for an unknown id, which every
    * getDataBinder path treats as not handled here and answers with null.
    */
   public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

   @Override
   public final List collectDependencies() {
      ArrayList list = new ArrayList<>(1);
      // Chains the library's base adapters mapper so its bindings resolve alongside the two ad
      // layouts.
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return list;
   }

   @Override
   public final String convertBrIdToString(int id) {
      return (String)ViewTypeNames.names.get(id);
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int type = layoutIdMap.get(layoutId);
      if (type > 0) {
         Object tag = view.getTag();
         // A layout this mapper knows whose root has no tag throws rather than returning null.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         if (type == 1) {
            if ("layout/gnt_ad_native_layout_0".equals(tag)) {
               return new GntAdNativeLayoutBinding(component, new View[]{view});
            }

            // A tag other than the expected string throws IllegalArgumentException, with a message
            // built from the received tag.
            throw new IllegalArgumentException(MathStringOutlines.h(tag, "The tag for gnt_ad_native_layout is invalid. Received: "));
         }

         if (type == 2) {
            if ("layout/gnt_medium_template_view_0".equals(tag)) {
               return new GntMediumTemplateViewBinding(component, new View[]{view});
            }

            throw new IllegalArgumentException(MathStringOutlines.h(tag, "The tag for gnt_medium_template_view is invalid. Received: "));
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // A null or empty array returns null. Only views[0]'s tag is checked, but the whole array is
      // passed to the binding.
      if (views != null) {
         if (views.length == 0) {
            return null;
         } else {
            int type = layoutIdMap.get(layoutId);
            if (type > 0) {
               Object tag = views[0].getTag();
               if (tag == null) {
                  throw new RuntimeException("view must have a tag");
               }

               if (type == 1) {
                  if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                     return new GntAdNativeLayoutBinding(component, views);
                  }

                  throw new IllegalArgumentException(
                     MathStringOutlines.h(tag, "The tag for gnt_ad_native_layout is invalid. Received: ")
                  );
               } else if (type == 2) {
                  if ("layout/gnt_medium_template_view_0".equals(tag)) {
                     return new GntMediumTemplateViewBinding(component, views);
                  } else {
                     throw new IllegalArgumentException(
                        MathStringOutlines.h(tag, "The tag for gnt_medium_template_view is invalid. Received: ")
                     );
                  }
               } else {
                  return null;
               }
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   @Override
   public final int getLayoutId(String tag) {
      // Null or unknown tags give 0, meaning no layout.
      if (tag == null) {
         return 0;
      } else {
         Integer layoutId = (Integer)LayoutIds.layoutIds.get(tag);
         return layoutId != null ? layoutId : 0;
      }
   }

   static {
      // Filled once at class load; these two entries are the only layouts this mapper binds
      // itself.
      layoutIdMap.put(R.layout.gnt_ad_native_layout, 1);
      layoutIdMap.put(R.layout.gnt_medium_template_view, 2);
   }
}
