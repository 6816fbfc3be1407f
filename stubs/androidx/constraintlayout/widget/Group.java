// Replacement of androidx.constraintlayout.widget.Group: an invisible helper in a ConstraintLayout whose
// visibility is applied to the views named in constraint_referenced_ids.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.parallax.R;

import java.util.ArrayList;

public class Group extends View {
    private final ArrayList<Integer> mReferencedIds = new ArrayList<>();

    public Group(Context context) {
        this(context, null);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_ReferencedIds);
            String ids = a.getString(R.styleable.ConstraintLayout_ReferencedIds_constraint_referenced_ids);
            a.recycle();
            if (ids != null) {
                for (String name : ids.split(",")) {
                    int id = context.getResources().getIdentifier(name.trim(), "id", context.getPackageName());
                    if (id == 0) {
                        id = context.getResources().getIdentifier(name.trim(), "id", R.class.getPackage().getName());
                    }
                    if (id != 0) {
                        mReferencedIds.add(id);
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Referenced views change only on calls to setVisibility or setElevation made once this
        // view has a parent, so a visibility set in XML never reaches them; the library's Group
        // also applies its visibility to them when the layout is attached and laid out.
        super.setVisibility(visibility);
        if (getParent() instanceof ViewGroup) {
            applyToReferencedViews((ViewGroup) getParent());
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        if (getParent() instanceof ViewGroup) {
            applyToReferencedViews((ViewGroup) getParent());
        }
    }

    void applyToReferencedViews(ViewGroup container) {
        for (int id : mReferencedIds) {
            View view = container.findViewById(id);
            if (view != null && view != this) {
                view.setVisibility(getVisibility());
                if (getElevation() > 0) {
                    view.setTranslationZ(view.getTranslationZ() + getElevation());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
