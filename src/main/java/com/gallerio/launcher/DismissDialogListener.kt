/*
 * Dialog click listener that only dismisses the dialog, whichever button was pressed.
 */
package com.gallerio.launcher

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
