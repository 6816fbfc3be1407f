/*
 * Hosts a SwitchTemplate inside an ImageView, so the template draws its own icon and taps on the
 * view are passed to its onTap. Only one template is attached at a time: setTemplate tears the old
 * one down before the new one starts.
 */
package com.gallerio.launcher.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.switchwidget.switchtemplate.APNSwitch;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {

    private SwitchTemplate template;
    public SwitchViewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOnClickListener(this);
    }

    public SwitchViewImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        setOnClickListener(this);

    }

    /**
     * Calls onDestroy on the previous template first so it can unregister its listeners, then
     * onCreate on the new one, which registers listeners of its own.
     */
    public final void setTemplate(SwitchTemplate switchTemplate) {
        if (template != null) {
            template.onDestroy();
            template = null;
        }
        template = switchTemplate;
        switchTemplate.onCreate(this);
    }

    @Override
    public final void onClick(View view) {
        if(template != null){
            template.onTap();
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Any value other than View.VISIBLE (0) means the window is not shown, so no refresh
        // happens.
        if (i != 0) {
            return;
        }
        // Only an APNSwitch on Marshmallow or later re-reads its state when the window becomes
        // visible, so its icon catches up with changes made while it was hidden.
        if (template instanceof APNSwitch)
            if (Utilities.ATLEAST_MARSHMALLOW) {
                int stat = template.getStat();
                template.onStatChange(stat);
            }
    }
}
