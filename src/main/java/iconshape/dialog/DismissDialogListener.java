/*
 * Closes the dialog that was clicked, whichever of its buttons was pressed.
 */
package iconshape.dialog;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
