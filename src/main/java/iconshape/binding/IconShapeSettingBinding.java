/*
 * Ties the icon shape settings layout to a data-binding object whose binding step does no view
 * work. A static table maps layout ids to binding indices. The constructor passes every view
 * unchanged to IconShapeSettingBindingBase. One long of dirty flags, changed by the methods here
 * only under the object's own monitor, records whether a rebind is pending: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package iconshape.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.parallax.R;

/**
 * Final, so its binding behaviour cannot be overridden; all the view fields it exposes are
 * declared in the base class.
 */
public final class IconShapeSettingBinding extends IconShapeSettingBindingBase {

    // Maps view ids to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indices run from 1 to 57 with no gaps, and index 0 is not assigned in this table. Five
        // ids here (content, main_settings, the framework title and widget_frame, and shape_group)
        // get an index but have no matching constructor parameter, so only the other 52 views
        // become fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.preview_icons, 3);
        sViewsWithIds.put(R.id.legacy_icon, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.main_settings, 6);
        sViewsWithIds.put(R.id.enable_icon_shape, 7);
        // These two are framework ids from android.R, not from the app's R class.
        sViewsWithIds.put(android.R.id.title, 8);
        sViewsWithIds.put(android.R.id.widget_frame, 9);
        sViewsWithIds.put(R.id.icon_theme_masking, 10);
        sViewsWithIds.put(R.id.shape_group, 11);
        sViewsWithIds.put(R.id.flower_shape_container, 12);
        sViewsWithIds.put(R.id.shape_flower_1, 13);
        sViewsWithIds.put(R.id.shape_flower_2, 14);
        sViewsWithIds.put(R.id.shape_flower_3, 15);
        sViewsWithIds.put(R.id.shape_flower_4, 16);
        sViewsWithIds.put(R.id.shape_flower_5, 17);
        sViewsWithIds.put(R.id.shape_flower_6, 18);
        sViewsWithIds.put(R.id.shape_flower_7, 19);
        sViewsWithIds.put(R.id.shape_flower_8, 20);
        sViewsWithIds.put(R.id.shape_flower_9, 21);
        sViewsWithIds.put(R.id.shape_flower_10, 22);
        sViewsWithIds.put(R.id.shape_flower_11, 23);
        sViewsWithIds.put(R.id.shape_flower_12, 24);
        sViewsWithIds.put(R.id.shape_other_title, 25);
        sViewsWithIds.put(R.id.shape_none, 26);
        sViewsWithIds.put(R.id.shape_square_small_corners, 27);
        sViewsWithIds.put(R.id.shape_rounded_square, 28);
        sViewsWithIds.put(R.id.shape_squircle, 29);
        sViewsWithIds.put(R.id.shape_square, 30);
        sViewsWithIds.put(R.id.shape_circle, 31);
        sViewsWithIds.put(R.id.shape_teardrop, 32);
        sViewsWithIds.put(R.id.shape_hexagon, 33);
        sViewsWithIds.put(R.id.shape_4, 34);
        sViewsWithIds.put(R.id.shape_amber, 35);
        sViewsWithIds.put(R.id.shape_stamp, 36);
        sViewsWithIds.put(R.id.shape_octagon, 37);
        sViewsWithIds.put(R.id.shape_lemon, 38);
        sViewsWithIds.put(R.id.shape_hive, 39);
        sViewsWithIds.put(R.id.shape_round_pentagon, 40);
        sViewsWithIds.put(R.id.shape_round_rectangle, 41);
        sViewsWithIds.put(R.id.shape_heart, 42);
        sViewsWithIds.put(R.id.shape_star, 43);
        sViewsWithIds.put(R.id.shape_1, 44);
        sViewsWithIds.put(R.id.shape_2, 45);
        sViewsWithIds.put(R.id.shape_3, 46);
        sViewsWithIds.put(R.id.shape_5, 47);
        sViewsWithIds.put(R.id.shape_6, 48);
        sViewsWithIds.put(R.id.shape_7, 49);
        sViewsWithIds.put(R.id.shape_8, 50);
        sViewsWithIds.put(R.id.shape_9, 51);
        sViewsWithIds.put(R.id.shape_10, 52);
        sViewsWithIds.put(R.id.shape_11, 53);
        sViewsWithIds.put(R.id.shape_12, 54);
        sViewsWithIds.put(R.id.shape_13, 55);
        sViewsWithIds.put(R.id.shape_14, 56);
        sViewsWithIds.put(R.id.shape_15, 57);
    }

    /**
     * Zero means no rebind is pending, and invalidateAll stores 0x2. The field is public, so code
     * outside this class can change it without taking the lock that the methods here use.
     */
    public long mDirtyFlags;


    public IconShapeSettingBinding(Object bindingComponent, View root, ImageView previewIcons, FrameLayout fragmentContainer, LinearLayout back, LinearLayout legacyIcon,
            SwitchCompat enableIconShape, LinearLayout iconThemeMasking, RadioButton shapeFlower1, RadioButton shapeFlower2, RadioButton shapeFlower3,
            RadioButton shapeFlower4, RadioButton shapeFlower5, RadioButton shapeFlower6, RadioButton shapeFlower7, RadioButton shapeFlower8,
            RadioButton shapeFlower9, RadioButton shapeFlower10, RadioButton shapeFlower11, RadioButton shapeFlower12, RadioButton shapeNone,
            RadioButton shapeSquareSmallCorners, RadioButton shapeRoundedSquare, RadioButton shapeSquircle, RadioButton shapeSquare, RadioButton shapeCircle,
            RadioButton shapeTeardrop, RadioButton shapeHexagon, RadioButton shape4, RadioButton shapeAmber, RadioButton shapeStamp,
            RadioButton shapeOctagon, RadioButton shapeLemon, RadioButton shapeHive, RadioButton shapeRoundPentagon, RadioButton shapeRoundRectangle,
            RadioButton shapeHeart, GridLayout flowerShapeContainer, RadioButton shapeStar, RadioButton shape1, RadioButton shape2,
            RadioButton shape3, RadioButton shape5, RadioButton shape6, TextView shapeOtherTitle, RadioButton shape7, RadioButton shape8,
            RadioButton shape9, RadioButton shape10, RadioButton shape11, RadioButton shape12, RadioButton shape13,
            RadioButton shape14, RadioButton shape15) {
        // Arguments go up in exactly the order received. Most are RadioButton, so swapping two of
        // them still compiles but stores the wrong view in a field; keep this list aligned with
        // the base constructor's parameter order.
        super(bindingComponent, root, previewIcons, fragmentContainer, back, legacyIcon, enableIconShape, iconThemeMasking, shapeFlower1,
                shapeFlower2, shapeFlower3, shapeFlower4, shapeFlower5, shapeFlower6, shapeFlower7, shapeFlower8,
                shapeFlower9, shapeFlower10, shapeFlower11, shapeFlower12, shapeNone, shapeSquareSmallCorners,
                shapeRoundedSquare, shapeSquircle, shapeSquare, shapeCircle, shapeTeardrop, shapeHexagon, shape4,
                shapeAmber, shapeStamp, shapeOctagon, shapeLemon, shapeHive, shapeRoundPentagon, shapeRoundRectangle,
                shapeHeart, flowerShapeContainer, shapeStar, shape1, shape2, shape3, shape5, shape6, shapeOtherTitle,
                shape7, shape8, shape9, shape10, shape11, shape12, shape13, shape14, shape15);
    }
    @Override
    public final void executeBindings() {
        // No views are updated here. Clearing the flags under the lock is what makes
        // hasPendingBindings return false afterwards; for example, invalidateAll leaves 0x2 and
        // this resets it to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, so 0x2 from invalidateAll returns true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The assignment replaces any earlier bits instead of adding 0x2 to them. The flag is
            // stored before requestRebind asks the ViewDataBinding base to schedule a binding
            // pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is recognised; the method returns true for it and false for every
        // other id.
        if (1 == variableId) {
            // The activity variable is accepted but not bound to any view
            IconShapeSettingActivity activity = (IconShapeSettingActivity) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor passes 0 as the local field count, so nothing is observed and this
        // binding never asks for a rebind here.
        return false;
    }

}
