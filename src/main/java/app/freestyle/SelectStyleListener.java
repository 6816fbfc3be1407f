/*
 * Keeps a reference to the select-style activity and implements InstallDateComparator, declaring
 * no methods of its own.
 */
package app.freestyle;

import com.midelor.freestyle.FreeStyleSelectStyleActivity;

public final class SelectStyleListener implements InstallDateComparator {
    public final FreeStyleSelectStyleActivity activity;

    public SelectStyleListener(FreeStyleSelectStyleActivity freeStyleSelectStyleActivity) {
        this.activity = freeStyleSelectStyleActivity;
    }
}
