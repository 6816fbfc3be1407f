// Replacement of Material ShapeableImageView: an ImageView that clips its content to the outline of
// its background shape (rounded when the background is a rounded shape drawable).
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeableImageView extends AppCompatImageView {
    public ShapeableImageView(Context context) {
        this(context, null);
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the background's outline clips the image in this stub; Material's shapeAppearance
        // and stroke attributes are ignored.
        setClipToOutline(true);
    }
}
