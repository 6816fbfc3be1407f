/*
 * Runnable that gives up audio focus through its AudioManager, passing the same null listener that
 * RequestAudioFocusTask requests focus with.
 */
package app.controller;

import android.media.AudioManager;

public final class AbandonAudioFocusTask implements Runnable {

	public final AudioManager audioManager;

	public AbandonAudioFocusTask(
		AudioManager audioManager
	) {
		this.audioManager = audioManager;
	}

	@Override
	public void run() {
		try {
			this.audioManager.abandonAudioFocus(null);
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
	}
}
