/*
 * Dialog button handler that turns a press into a runtime permission request made through the
 * switch view's context.
 */
package listener;

import android.content.DialogInterface;

import com.gallerio.launcher.switchwidget.SwitchTemplate;

import gardelia.ContextUtils;

/**
 * The "got it" button of a quick switch's permission notice (kind 0, the Bluetooth switch): asks
 * the switch's activity for the Bluetooth permission the toggle needs.
 */
public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final SwitchTemplate target;
    public final int kind;

    public SwitchDialogClickListener(SwitchTemplate target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so whichever button this listener is attached to asks for the
        // permission.
        ContextUtils.requestActivityPermissions(target.getContext(),
                new String[]{"android.permission.BLUETOOTH_CONNECT"});
    }
}
