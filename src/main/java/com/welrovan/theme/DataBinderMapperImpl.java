/*
 * Turns an inflated layout into its generated binding class for the two layouts registered here,
 * and answers the data binding runtime's lookups by tag and by BR id. The runtime passes a layout
 * resource ID, layoutIdMap turns it into a local case number, and the root view's tag is checked
 * against the expected layout tag. The views collected by ViewDataBinding.mapBindings are then
 * cast by index and passed to the binding's constructor. Layouts missing from the map yield null,
 * and collectDependencies hands back the base adapters mapper as well.
 */
package com.welrovan.theme;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.DownLoadButton;

import java.util.ArrayList;
import java.util.List;

import app.theme.databinding.ThemeDetailBindingImpl;
import app.theme.databinding.ThemeListBindingImpl;
import generated.InnerBrLookup;
import generated.InnerLayoutIdLookup;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource IDs and values are the case numbers used by the switch below.
     * SparseIntArray.get returns 0 for an absent key, which is why the cases start at 1 and why
     * unknown layouts fall through to null.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        layoutIdMap.put(R.layout.theme_apply_activity, 1);
        layoutIdMap.put(R.layout.theme_download_activity, 2);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout must carry its layout tag on the root view. A missing tag throws
            // rather than returning null, because the ID has already matched a layout listed here.
            final Object localizedTag = root.getTag();
            if(localizedTag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly, including the trailing _0. Any other value
                    // reaches the IllegalArgumentException after this block.
                    if("layout/theme_apply_activity_0".equals(localizedTag)) {
                        // 16 is the length of the returned array, one slot per indexed view with
                        // the root at index 0. ThemeDetailBindingImpl.idViews is handed over for
                        // the views that carry IDs.
                        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, null,
                                ThemeDetailBindingImpl.idViews);
                        // Each cast relies on the view type at that index in the layout. If a view
                        // in the layout changes type, the cast here fails with ClassCastException,
                        // so layout edits must be mirrored in these lines.
                        MaterialCheckBox checkBox = (MaterialCheckBox) bindings[14];
                        ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
                        LinearLayout linearLayout8 = (LinearLayout) bindings[8];
                        ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
                        ImageView imageView2 = (ImageView) bindings[2];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        ImageView imageView11 = (ImageView) bindings[11];
                        TextView textView13 = (TextView) bindings[13];
                        DownLoadButton downloadButton = (DownLoadButton) bindings[15];
                        LinearLayout linearLayout10 = (LinearLayout) bindings[10];
                        TextView textView12 = (TextView) bindings[12];
                        TextView textView9 = (TextView) bindings[9];
                        ShapeableImageView shapeableImageView4 = (ShapeableImageView) bindings[4];
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
                        FrameLayout frameLayout6 = (FrameLayout) bindings[6];
                        Toolbar toolbar = (Toolbar) bindings[1];
                        ThemeDetailBindingImpl binding = new ThemeDetailBindingImpl(bindingComponent, root, checkBox,
                                constraintLayout5, imageView2, rootLayout, imageView11, textView13, downloadButton,
                                linearLayout10, textView12, textView9, shapeableImageView4, constraintLayout3,
                                frameLayout6, toolbar);
                        // Setting every bit marks all binding expressions dirty, so the rebind
                        // scheduled by invalidateAll evaluates each of them.
                        binding.dirtyFlags = -1L;
                        binding.blurBackground.setTag(null);
                        // Links the binding to the root view so later lookups on that view find
                        // it.
                        binding.setRootTag(root);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(android.support.v4.media.MathStringOutlines.h(localizedTag,
                            "The tag for theme_apply_activity is invalid. Received: "));
                }
                case  2: {
                    if("layout/theme_download_activity_0".equals(localizedTag)) {
                        // Follows the same steps as the first case, with 15 slots and
                        // ThemeListBindingImpl's idViews. Index 2 is typed only as a plain View.
                        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, null,
                                ThemeListBindingImpl.idViews);
                        MaterialCheckBox checkBox = (MaterialCheckBox) bindings[13];
                        ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
                        LinearLayout linearLayout6 = (LinearLayout) bindings[6];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        View boundView2 = (View) bindings[2];
                        ImageView imageView10 = (ImageView) bindings[10];
                        LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                        RecyclerView recyclerView = (RecyclerView) bindings[3];
                        TextView textView12 = (TextView) bindings[12];
                        DownLoadButton downloadButton = (DownLoadButton) bindings[14];
                        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
                        TextView textView11 = (TextView) bindings[11];
                        TextView textView7 = (TextView) bindings[7];
                        TextView textView8 = (TextView) bindings[8];
                        Toolbar toolbar = (Toolbar) bindings[1];
                        ThemeListBindingImpl binding = new ThemeListBindingImpl(bindingComponent, root, checkBox,
                                rootLayout, boundView2, imageView10, linearLayout4, recyclerView, textView12,
                                downloadButton, linearLayout9, textView11, textView7, textView8, toolbar);
                        binding.dirtyFlags = -1L;
                        binding.bottomContainer.setTag(null);
                        binding.setRootTag(root);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(android.support.v4.media.MathStringOutlines.h(localizedTag,
                            "The tag for theme_download_activity is invalid. Received: "));
                }
            }
        }
        // Reached for any layoutId not present in layoutIdMap.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // With no views there is nothing to inspect, so null is returned before the map lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // For a registered layout only the first view's tag is checked. An untagged first view
        // throws; otherwise this variant returns null for both layouts.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the value returned whenever no layout
        // matches.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Maps a BR id to its name through InnerBrLookup.sKeys and returns whatever that lookup
        // yields, including for ids it lacks.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added. The runtime can consult returned mappers for
        // layouts and ids this one does not handle.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
