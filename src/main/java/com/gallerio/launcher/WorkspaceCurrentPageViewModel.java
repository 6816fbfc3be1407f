/*
 * Holds the current workspace page as observable data for views that react to page changes.
 */
package com.gallerio.launcher;

import androidx.lifecycle.MutableLiveData;

/** The workspace page the user has settled on, for views that react to page changes. */
public class WorkspaceCurrentPageViewModel {
    /**
     * It starts out with no value until a page is first set or posted.
     */
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
}
