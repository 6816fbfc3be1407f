/*
 * Maps layout resource IDs and view tags to the concrete binding classes of this module. A static
 * table turns each R.layout ID into a small local constant. getDataBinder switches on that
 * constant and matches the root view's tag string to pick the binding class to build, and it
 * throws when the tag is missing or does not match. getLayoutId and convertBrIdToString answer the
 * reverse lookups from the two lookup holder classes' tables. collectDependencies lists the
 * mappers of other modules.
 */
package com.gallerio.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;
import com.gallerio.launcher.databinding.ActivityPrimeS20BindingImpl;
import com.gallerio.launcher.databinding.ActivityPrimeS20BindingLandImpl;
import com.gallerio.launcher.databinding.ActivityPrimeS20ItemBindingImpl;
import com.gallerio.launcher.databinding.DownloadProgressContentDialogBindingImpl;
import com.gallerio.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.gallerio.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.gallerio.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.gallerio.launcher.databinding.QuickSettingFunctionFragmentBindingImpl;
import com.gallerio.launcher.databinding.SetDefaultLauncherDialogBindingImpl;
import com.gallerio.launcher.databinding.SwitchwidgetItemBindingImpl;
import com.gallerio.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.gallerio.launcher.databinding.ThemeSelectLayoutBindingImpl;
import com.gallerio.launcher.databinding.WallpaperSelectItemLayoutBindingImpl;
import com.gallerio.launcher.databinding.WallpaperSelectLayoutBindingImpl;
import com.gallerio.launcher.databinding.WidgetThemesItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants run densely from 1 to 14, so 0 can mean an unknown layout, because
   * 0 is what SparseIntArray returns for a missing key. They serve only as switch cases in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYPRIMES20 = 1;

  private static final int LAYOUT_ACTIVITYPRIMES20ITEM = 2;

  private static final int LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG = 3;

  private static final int LAYOUT_FLIPWIDGETCONFIGITEM = 4;

  private static final int LAYOUT_FLIPWIDGETCONFIGLAYOUT = 5;

  private static final int LAYOUT_FLIPWIDGETITEMEDITLAYOUT = 6;

  private static final int LAYOUT_QUICKSETTINGFUNCTIONFRAGMENT = 7;

  private static final int LAYOUT_SETDEFAULTLAUNCHERDIALOG = 8;

  private static final int LAYOUT_SWITCHWIDGETITEM = 9;

  private static final int LAYOUT_THEMESELECTITEMLAYOUT = 10;

  private static final int LAYOUT_THEMESELECTLAYOUT = 11;

  private static final int LAYOUT_WALLPAPERSELECTITEMLAYOUT = 12;

  private static final int LAYOUT_WALLPAPERSELECTLAYOUT = 13;

  private static final int LAYOUT_WIDGETTHEMESITEMLAYOUT = 14;

  /**
   * Keyed by R.layout resource ID and valued by the local constants above. Its capacity of 14
   * matches the fourteen entries added in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // This single entry covers both the portrait and landscape variants of activity_prime_s20. The
    // view tag decides later which binding class is built.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_s20, LAYOUT_ACTIVITYPRIMES20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_s20_item, LAYOUT_ACTIVITYPRIMES20ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_progress_content_dialog, LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, LAYOUT_FLIPWIDGETCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, LAYOUT_FLIPWIDGETCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, LAYOUT_FLIPWIDGETITEMEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_setting_function_fragment, LAYOUT_QUICKSETTINGFUNCTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_default_launcher_dialog, LAYOUT_SETDEFAULTLAUNCHERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switchwidget_item, LAYOUT_SWITCHWIDGETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_item_layout, LAYOUT_THEMESELECTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_layout, LAYOUT_THEMESELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_item_layout, LAYOUT_WALLPAPERSELECTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_layout, LAYOUT_WALLPAPERSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_themes_item_layout, LAYOUT_WIDGETTHEMESITEMLAYOUT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list of fresh mapper instances. The capacity of 12 matches the twelve
    // mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.example.search.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.welrovan.editlib.DataBinderMapperImpl());
    result.add(new com.welrovan.select.DataBinderMapperImpl());
    result.add(new com.welrovan.select.list.DataBinderMapperImpl());
    result.add(new com.welrovan.sidebar.DataBinderMapperImpl());
    result.add(new com.welrovan.theme.DataBinderMapperImpl());
    result.add(new com.midelor.freestyle.DataBinderMapperImpl());
    result.add(new com.midelor.material.color.DataBinderMapperImpl());
    result.add(new com.tortadex.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID missing from the table yields 0, which fails the check below. Unknown layouts
    // therefore fall through to return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the tag is mandatory and is compared by equals against exact strings. A
      // null tag throws here, and a tag with the wrong text throws IllegalArgumentException in its
      // case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRIMES20: {
          // Landscape is tested before portrait. For example, a view tagged
          // "layout-land/activity_prime_s20_0" gets ActivityPrimeS20BindingLandImpl, one tagged
          // "layout/activity_prime_s20_0" gets ActivityPrimeS20BindingImpl, and any other tag
          // throws.
          if("layout-land/activity_prime_s20_0".equals(tag)) {
            return new ActivityPrimeS20BindingLandImpl(view, component);
          }
          if("layout/activity_prime_s20_0".equals(tag)) {
            return new ActivityPrimeS20BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_s20 is invalid. Received: " + tag);
        }
        // Each remaining case accepts exactly one tag: the layout name with a "layout/" prefix and
        // a "_0" suffix. Any other text throws.
        case  LAYOUT_ACTIVITYPRIMES20ITEM: {
          if("layout/activity_prime_s20_item_0".equals(tag)) {
            return new ActivityPrimeS20ItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_s20_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG: {
          if("layout/download_progress_content_dialog_0".equals(tag)) {
            return new DownloadProgressContentDialogBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for download_progress_content_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGITEM: {
          if("layout/flip_widget_config_item_0".equals(tag)) {
            return new FlipWidgetConfigItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGLAYOUT: {
          if("layout/flip_widget_config_layout_0".equals(tag)) {
            return new FlipWidgetConfigLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETITEMEDITLAYOUT: {
          if("layout/flip_widget_item_edit_layout_0".equals(tag)) {
            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QUICKSETTINGFUNCTIONFRAGMENT: {
          if("layout/quick_setting_function_fragment_0".equals(tag)) {
            return new QuickSettingFunctionFragmentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for quick_setting_function_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETDEFAULTLAUNCHERDIALOG: {
          if("layout/set_default_launcher_dialog_0".equals(tag)) {
            return new SetDefaultLauncherDialogBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for set_default_launcher_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHWIDGETITEM: {
          if("layout/switchwidget_item_0".equals(tag)) {
            return new SwitchwidgetItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for switchwidget_item is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTITEMLAYOUT: {
          if("layout/theme_select_item_layout_0".equals(tag)) {
            return new ThemeSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTLAYOUT: {
          if("layout/theme_select_layout_0".equals(tag)) {
            return new ThemeSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTITEMLAYOUT: {
          if("layout/wallpaper_select_item_layout_0".equals(tag)) {
            return new WallpaperSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTLAYOUT: {
          if("layout/wallpaper_select_layout_0".equals(tag)) {
            return new WallpaperSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTHEMESITEMLAYOUT: {
          if("layout/widget_themes_item_layout_0".equals(tag)) {
            return new WidgetThemesItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for widget_themes_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in the lookup table, since every known layout either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag throws. No registered layout is bound
      // on this path, so every path that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Reverses the tag match in getDataBinder by turning a tag string into its R.layout ID, and
    // returns 0 for a null or unrecognised tag. For example, "layout/theme_select_layout_0" yields
    // R.layout.theme_select_layout.
    if (tag == null) {
      return 0;
    }
    // tmpVal is null when the tag is not a key in the map. The explicit check keeps a null Integer
    // from being unboxed to int, which would throw.
    Integer tmpVal = DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Gives the binding variable name for an ID; for example, 1 gives "icon_shape". An ID not in
    // the table gives null, because SparseArray.get returns null for an absent key.
    String tmpVal = DataBinderMapperImpl$InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
