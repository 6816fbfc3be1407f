/*
 * Static helpers that fetch the activity's AudioManager and wrap it in RequestAudioFocusTask or
 * AbandonAudioFocusTask. Each task is handed to q5_2.a.a instead of being run here.
 */
package app.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.ironsource.q5_2;

public abstract class AudioFocusHelper {

	public static void abandonAudioFocus(
		Activity activity
	) {
		AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		q5_2.a.a(new AbandonAudioFocusTask(audioManager));
	}

	public static void requestAudioFocus(
		Activity activity
	) {
		AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		q5_2.a.a(new RequestAudioFocusTask(audioManager));
	}
}
