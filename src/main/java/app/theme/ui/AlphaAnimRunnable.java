/*
 * Steps a float between 1.0 and 0.5 in 0.01 increments on whatever thread runs it. It sleeps about
 * 4 ms per step and sends each value as a what=1 message to the activity's uninstallListener
 * handler, which applies the value on its own thread.
 */
package app.theme.ui;

import android.os.Message;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class AlphaAnimRunnable implements Runnable {
	public final boolean fadeIn;
	public final NewThemeTabActivity activity;

	public AlphaAnimRunnable(NewThemeTabActivity paramNewThemeTabActivity, boolean paramBoolean) {
		this.activity = paramNewThemeTabActivity;
		this.fadeIn = paramBoolean;
	}

	@Override
	public final void run() {
		float alphaStep = 1.0F;
		// With fadeIn true, the value falls from 0.99 (it is decremented before sending) to about
		// 0.5, which is roughly 50 messages over about 200 ms; otherwise it rises from 0.51 to
		// about 0.99.
		if (this.fadeIn) {
			while (alphaStep > 0.5F) {
				try {
					Thread.sleep(4L);
				} catch (InterruptedException localInterruptedException1) {
					localInterruptedException1.printStackTrace();
				}
				Message msg = this.activity.uninstallListener.obtainMessage();
				msg.what = 1;
				alphaStep -= 0.01F;
				msg.obj = Float.valueOf(alphaStep);
				this.activity.uninstallListener.sendMessage(msg);
			}
		} else {
		    float it = 0.5F;
			while (it < 0.99F) {
				Message msg;
				try {
					Thread.sleep(4L);
				} catch (InterruptedException localInterruptedException2) {
					localInterruptedException2.printStackTrace();
				}
				msg = this.activity.uninstallListener.obtainMessage();
				msg.what = 1;
				it += 0.01F;
				msg.obj = Float.valueOf(it);
				this.activity.uninstallListener.sendMessage(msg);
			}
		}
	}
}
