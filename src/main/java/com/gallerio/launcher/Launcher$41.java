/*
 * A mode-switched Runnable whose owner and payload types depend on the mode: it restores widgets,
 * binds the deep-shortcut map, defers or posts a runnable, or finishes a workspace bind. The last
 * two modes share LauncherModel.mBindCompleteRunnables and the loader task's
 * mIsLoadingAndBindingWorkspace flag. Runnables that arrive while the flag is set wait in the
 * list, and finishing clears the flag, then posts and empties the list.
 */
package com.gallerio.launcher;

import com.gallerio.launcher.util.MultiHashMap;

import java.util.ArrayList;
import java.util.Iterator;

final class Launcher$41 implements Runnable {
	public final int mode;
	final Object owner;
	final Object value;

	public Launcher$41(int mode, Object owner, Object value) {
		this.mode = mode;
		this.owner = owner;
		this.value = value;
	}

	// Queues the runnable while the workspace is still loading, otherwise runs it right away.
	private final void runOrQueueRunnable() {
		if (((LauncherModel$LoaderTask) this.owner).mIsLoadingAndBindingWorkspace) {
			ArrayList<Runnable> bindCompleteRunnables = LauncherModel.mBindCompleteRunnables;
			synchronized (bindCompleteRunnables) {
				bindCompleteRunnables.add((Runnable) this.value);
			}
		} else {
			LauncherModel.postRunnable((Runnable) this.value);
		}
	}

	@Override
	public final void run() {
		MultiHashMap shortcutMap;
		LauncherModel$Callbacks callback;
		Launcher launcher;
		switch (this.mode) {
			case 0:
				((Launcher) this.owner).bindWidgetsRestored((ArrayList) this.value);
				return;
			case 1:
				// If no callback is registered, the shortcut map is dropped without being bound.
				callback = ((LauncherModel) this.owner).getCallback();
				if (callback != null) {
					shortcutMap = (MultiHashMap) this.value;
					launcher = (Launcher) callback;
					launcher.bindDeepShortcutMap(shortcutMap);
				}
				break;
			case 2:
				this.runOrQueueRunnable();
				break;
			default:
				// The loading flag is cleared even when no callbacks remain, so later mode-2
				// runnables are posted directly instead of being queued.
				LauncherModel$Callbacks callbacks = ((LauncherModel$LoaderTask) this.owner).tryGetCallbacks((LauncherModel$Callbacks) this.value);
				if (callbacks != null) {
					((Launcher) callbacks).finishBindingItems();
				}

				((LauncherModel$LoaderTask) this.owner).mIsLoadingAndBindingWorkspace = false;
				ArrayList<Runnable> bindCompleteRunnables = LauncherModel.mBindCompleteRunnables;
				if (!bindCompleteRunnables.isEmpty()) {
					// Posting and clearing happen under the same lock that runOrQueueRunnable
					// holds while adding, so no add can land between the drain and the clear.
					synchronized (bindCompleteRunnables) {
						Iterator<Runnable> iterator = bindCompleteRunnables.iterator();

						while (iterator.hasNext()) {
							LauncherModel.postRunnable(iterator.next());
						}

						LauncherModel.mBindCompleteRunnables.clear();
					}
				}
		}

	}
}
