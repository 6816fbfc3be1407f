/*
 * One class serves as both a home-press listener and a workspace item operator, and the type of
 * its owner depends on the use: a Launcher for home presses, a Workspace for mode 1, and a HashSet
 * of updated items for other modes.
 */
package com.gallerio.launcher;

import android.view.View;

import com.gallerio.launcher.slidingmenu.lib.SlidingMenu;
import com.gallerio.launcher.slidingmenu.lib.app.SlidingFragmentActivity;
import com.gallerio.launcher.util.HomeListener$OnHomePressedListener;

import java.util.HashSet;

final class Launcher$49 implements HomeListener$OnHomePressedListener, Workspace.ItemOperator {
	public final int mode;
	final Object owner;

	public Launcher$49(Object owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public boolean evaluate(View view, ItemInfo info) {
		switch (this.mode) {
			case 1:
				// In mode 1, each workspace view that is also a drop target is unregistered from
				// the workspace's drag controller.
				if (view instanceof DropTarget) {
					((Workspace) this.owner).mDragController.removeDropTarget((DropTarget) view);
				}

				return false;
			default:
				boolean isShortcut = info instanceof ShortcutInfo;
				HashSet updates = (HashSet) this.owner;
				// Items found in the set have their state reapplied: shortcuts through
				// applyPromiseState(false) on their BubbleTextView, and widgets through applyState
				// on a pending host view; anything else is left alone.
				if (isShortcut && view instanceof BubbleTextView && updates.contains(info)) {
					((BubbleTextView) view).applyPromiseState(false);
				} else if (view instanceof PendingAppWidgetHostView) {
					if (info instanceof LauncherAppWidgetInfo && updates.contains(info)) {
						((PendingAppWidgetHostView) view).applyState();
					}
				}

				return false;
		}
	}

	@Override
	public void onHomePressed() {
		SlidingFragmentActivity activity = (Launcher) this.owner;
		// A home press returns to the content only when the sliding menu exists and is showing;
		// otherwise it does nothing.
		if (activity.getSlidingMenu() != null) {
			if (activity.getSlidingMenu().isMenuShowing()) {
				SlidingMenu slidingMenu = activity.getSlidingMenu();
				if (slidingMenu.isMenuShowing()) {
					slidingMenu.showContent(true);
				} else {
					slidingMenu.showMenu(true);
				}
			}
		}
	}
}
