/*
 * An animator listener that, once the animation ends, clears a blur view's background drawable and
 * blur background and then removes the view from the launcher's drag layer.
 */
package com.gallerio.launcher;

import android.animation.Animator;

import com.midelor.blur.util.LauncherRootBlurView;

final class Launcher$50 implements Animator.AnimatorListener {
	final Launcher launcher;
	final LauncherRootBlurView view;

	public Launcher$50(Launcher launcher, LauncherRootBlurView view) {
		this.launcher = launcher;
		this.view = view;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Android's Animator also calls onAnimationEnd after a cancel, so a cancelled animation
		// removes the view too.
		LauncherRootBlurView blurView = this.view;
		blurView.setBackgroundDrawable(null);
		blurView.mBlurBackground = null;
		this.launcher.mDragLayer.removeView(blurView);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}
}
