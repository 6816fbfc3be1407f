/*
 * Runnable that requests audio focus with no change listener, stream type 3 and duration hint 2;
 * any Throwable is printed and swallowed.
 */
package app.controller;

import android.media.AudioManager;

public final class RequestAudioFocusTask implements Runnable {

	public final AudioManager audioManager;

	public RequestAudioFocusTask(
		AudioManager audioManager
	) {
		this.audioManager = audioManager;
	}

	@Override
	public void run() {
		try {
			this.audioManager.requestAudioFocus(null, 3, 2);
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
	}
}
