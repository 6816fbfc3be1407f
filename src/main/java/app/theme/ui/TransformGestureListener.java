/*
 * Gesture handler for a TransformSetImageView. A fast horizontal fling animates the view's scale,
 * toward 1 for a leftward fling and toward 0 for a rightward one, while a drag pans the transform
 * matrix horizontally within the view's allowed range.
 */
package app.theme.ui;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.welrovan.theme.store.TransformSetImageView;

import animation.AnimatorEndListener;

public final class TransformGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Both thresholds are in pixels, the velocity in pixels per second; a fling counts only when
	 * it travels further than minFlingDistance and moves faster than maxFlingVelocity
	 * horizontally.
	 */
	public final int maxFlingVelocity;
	public final int minFlingDistance;
	public final TransformSetImageView imageView;

	public TransformGestureListener(TransformSetImageView imageView) {
		this.imageView = imageView;
		this.minFlingDistance = 40;
		this.maxFlingVelocity = 2000;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent paramMotionEvent) {
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		ObjectAnimator flingAnim;
		float percent;
		float scale;
	
		if (e1.getX() - e2.getX() > minFlingDistance
				&& Math.abs(velocityX) > maxFlingVelocity) {
			// percent reaches 1 at twice maxFlingVelocity; scale 0.4 with a velocity of 3000 gives
			// percent 0.75 and an end scale of 0.4 + 0.6 × 0.75 = 0.85.
			percent = Math.min(1.0F, Math.abs(velocityX)
					/ maxFlingVelocity / 2.0F);
			scale = this.imageView.scale;
			float flingEndScale = scale + (1.0F - scale) * percent;
			flingAnim = ObjectAnimator.ofFloat(imageView,
					TransformSetImageView.SCALE, new float[] { scale,
							flingEndScale });
			flingAnim.setDuration(400L);
			flingAnim.setInterpolator(new DecelerateInterpolator());
			// Any running scale animation is cancelled first, so two animators never drive the
			// same property at once.
			if (this.imageView.scaleAnimator != null) {
				this.imageView.scaleAnimator.cancel();
			}
			this.imageView.scaleAnimator = flingAnim;
			this.imageView.scaleAnimator.addListener(new AnimatorEndListener(imageView, 2));
			this.imageView.scaleAnimator.start();
		} else if (e2.getX() - e1.getX() > minFlingDistance
				&& Math.abs(velocityX) > maxFlingVelocity) {
			percent = Math.min(1.0F, Math.abs(velocityX)
					/ maxFlingVelocity / 2.0F);
			scale = this.imageView.scale;
			// A rightward fling shrinks toward 0: scale 0.8 at 4000 px/s gives percent 1 and an
			// end scale of 0.
			float flingEndScale = scale - scale * percent;
			flingAnim = ObjectAnimator.ofFloat(imageView,
					TransformSetImageView.SCALE, new float[] { scale,
							flingEndScale });
			flingAnim.setDuration(400L);
			flingAnim.setInterpolator(new DecelerateInterpolator());
			if (this.imageView.scaleAnimator != null) {
				this.imageView.scaleAnimator.cancel();
			}
			this.imageView.scaleAnimator = flingAnim;
			this.imageView.scaleAnimator.addListener(new AnimatorEndListener(imageView, 2));
			this.imageView.scaleAnimator.start();
		}
		// Returns the base class result, not whether an animation started.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		float[] arrayOfFloat = new float[9];
		// Matrix values 2 and 5 are the x and y translations.
		imageView.transformMatrix.getValues(arrayOfFloat);
		Log.e("TransformSetImageView", "onScroll: tanslateX = "
				+ arrayOfFloat[2]);
		Log.e("TransformSetImageView", "onScroll: tanslateY = "
				+ arrayOfFloat[5]);
		// distanceX is the old position minus the new one, so it is negated to move the image with
		// the finger; an x translation of -50 with distanceX 30 gives -80, applied only if
		// minTranslateX is at most -80. Vertical movement is ignored.
		float f = -distanceX;
		if ((arrayOfFloat[2] + f <= 0.0F)
				&& (arrayOfFloat[2] + f >= imageView.minTranslateX)) {
			imageView.transformMatrix.postTranslate(f, 0.0F);
		}
		imageView.setImageMatrix(imageView.transformMatrix);
		imageView.invalidate();
		return true;
	}
}
