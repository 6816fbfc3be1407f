/*
 * Holds final references to each view of the icon shape settings screen, as a ViewDataBinding that
 * leaves the binding hooks to a concrete subclass. Its one constructor takes the binding
 * component, the root view and 52 views in a fixed positional order. It forwards the first two to
 * ViewDataBinding with no observed fields, then stores each view in the field of the same name.
 * Because the fields are final, code that reads them sees the same view objects for the binding's
 * lifetime.
 */
package iconshape.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so it is only created through a subclass such as IconShapeSettingBinding, which
 * supplies executeBindings and the other binding hooks.
 */
public abstract class IconShapeSettingBindingBase extends ViewDataBinding {
    /**
     * Parameters are positional and mostly of the same type, so the caller must pass each view in
     * exactly this order. Nothing here checks for null, and a null argument simply leaves that
     * field null.
     */
    public IconShapeSettingBindingBase(Object bindingComponent, View root, ImageView previewIcons, FrameLayout fragmentContainer, LinearLayout back, LinearLayout legacyIcon, SwitchCompat enableIconShape, LinearLayout iconThemeMasking, RadioButton shapeFlower1, RadioButton shapeFlower2, RadioButton shapeFlower3, RadioButton shapeFlower4, RadioButton shapeFlower5, RadioButton shapeFlower6, RadioButton shapeFlower7, RadioButton shapeFlower8, RadioButton shapeFlower9, RadioButton shapeFlower10, RadioButton shapeFlower11, RadioButton shapeFlower12, RadioButton shapeNone, RadioButton shapeSquareSmallCorners, RadioButton shapeRoundedSquare, RadioButton shapeSquircle, RadioButton shapeSquare, RadioButton shapeCircle, RadioButton shapeTeardrop, RadioButton shapeHexagon, RadioButton shape4, RadioButton shapeAmber, RadioButton shapeStamp, RadioButton shapeOctagon, RadioButton shapeLemon, RadioButton shapeHive, RadioButton shapeRoundPentagon, RadioButton shapeRoundRectangle, RadioButton shapeHeart, GridLayout flowerShapeContainer, RadioButton shapeStar, RadioButton shape1, RadioButton shape2, RadioButton shape3, RadioButton shape5, RadioButton shape6, TextView shapeOtherTitle, RadioButton shape7, RadioButton shape8, RadioButton shape9, RadioButton shape10, RadioButton shape11, RadioButton shape12, RadioButton shape13, RadioButton shape14, RadioButton shape15) {
        // The third argument tells ViewDataBinding how many observable local fields this binding
        // tracks; 0 means none.
        super(bindingComponent, root, 0);
        // Assignments follow alphabetical field order, not parameter order. Every final field must
        // be assigned exactly once here or the class will not compile, so a new view needs a
        // parameter, an assignment and a field together.
        this.back = back;
        this.enableIconShape = enableIconShape;
        this.fragmentContainer = fragmentContainer;
        this.iconThemeMasking = iconThemeMasking;
        this.legacyIcon = legacyIcon;
        this.previewIcons = previewIcons;
        this.shape1 = shape1;
        this.shape10 = shape10;
        this.shape11 = shape11;
        this.shape12 = shape12;
        this.shape13 = shape13;
        this.shape14 = shape14;
        this.shape15 = shape15;
        this.shape2 = shape2;
        this.shape3 = shape3;
        this.shape4 = shape4;
        this.shape5 = shape5;
        this.shape6 = shape6;
        this.shape7 = shape7;
        this.shape8 = shape8;
        this.shape9 = shape9;
        this.shapeAmber = shapeAmber;
        this.shapeCircle = shapeCircle;
        this.shapeFlower1 = shapeFlower1;
        this.shapeFlower10 = shapeFlower10;
        this.shapeFlower11 = shapeFlower11;
        this.shapeFlower12 = shapeFlower12;
        this.shapeFlower2 = shapeFlower2;
        this.shapeFlower3 = shapeFlower3;
        this.shapeFlower4 = shapeFlower4;
        this.shapeFlower5 = shapeFlower5;
        this.shapeFlower6 = shapeFlower6;
        this.shapeFlower7 = shapeFlower7;
        this.shapeFlower8 = shapeFlower8;
        this.shapeFlower9 = shapeFlower9;
        this.shapeHeart = shapeHeart;
        this.shapeHexagon = shapeHexagon;
        this.shapeHive = shapeHive;
        this.shapeLemon = shapeLemon;
        this.shapeNone = shapeNone;
        this.shapeOctagon = shapeOctagon;
        this.shapeOtherTitle = shapeOtherTitle;
        this.shapeRoundPentagon = shapeRoundPentagon;
        this.shapeRoundRectangle = shapeRoundRectangle;
        this.shapeRoundedSquare = shapeRoundedSquare;
        this.shapeSquare = shapeSquare;
        this.shapeSquareSmallCorners = shapeSquareSmallCorners;
        this.shapeSquircle = shapeSquircle;
        this.shapeStamp = shapeStamp;
        this.shapeStar = shapeStar;
        this.shapeTeardrop = shapeTeardrop;
        // Assigned last, although it sits in the middle of the parameter list.
        this.flowerShapeContainer = flowerShapeContainer;
    }
    /**
     * Public and final, so callers read the views directly; each holds whatever view the
     * constructor received.
     */
    public final LinearLayout back;
    /**
     * A SwitchCompat from androidx.appcompat rather than the framework Switch.
     */
    public final SwitchCompat enableIconShape;
    public final FrameLayout fragmentContainer;
    public final LinearLayout iconThemeMasking;
    public final LinearLayout legacyIcon;
    public final ImageView previewIcons;
    public final RadioButton shape1;
    public final RadioButton shape10;
    public final RadioButton shape11;
    public final RadioButton shape12;
    public final RadioButton shape13;
    public final RadioButton shape14;
    public final RadioButton shape15;
    public final RadioButton shape2;
    public final RadioButton shape3;
    public final RadioButton shape4;
    public final RadioButton shape5;
    public final RadioButton shape6;
    public final RadioButton shape7;
    public final RadioButton shape8;
    public final RadioButton shape9;
    public final RadioButton shapeAmber;
    public final RadioButton shapeCircle;
    public final RadioButton shapeFlower1;
    public final RadioButton shapeFlower10;
    public final RadioButton shapeFlower11;
    public final RadioButton shapeFlower12;
    public final RadioButton shapeFlower2;
    public final RadioButton shapeFlower3;
    public final RadioButton shapeFlower4;
    public final RadioButton shapeFlower5;
    public final RadioButton shapeFlower6;
    public final RadioButton shapeFlower7;
    public final RadioButton shapeFlower8;
    public final RadioButton shapeFlower9;
    public final RadioButton shapeHeart;
    public final RadioButton shapeHexagon;
    public final RadioButton shapeHive;
    public final RadioButton shapeLemon;
    public final RadioButton shapeNone;
    public final RadioButton shapeOctagon;
    /**
     * The only TextView among the shape fields; every other shape field is a RadioButton.
     */
    public final TextView shapeOtherTitle;
    public final RadioButton shapeRoundPentagon;
    public final RadioButton shapeRoundRectangle;
    public final RadioButton shapeRoundedSquare;
    public final RadioButton shapeSquare;
    public final RadioButton shapeSquareSmallCorners;
    public final RadioButton shapeSquircle;
    public final RadioButton shapeStamp;
    public final RadioButton shapeStar;
    public final RadioButton shapeTeardrop;
    /**
     * A GridLayout, passed between shapeHeart and shapeStar in the constructor's parameters.
     */
    public final GridLayout flowerShapeContainer;
}
