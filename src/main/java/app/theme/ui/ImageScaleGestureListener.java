/*
 * Pinch handler that scales the image view's shared transformMatrix by each reported factor around
 * the gesture's focus point and applies it at once; a factor of 1.1 at focus (100, 200) enlarges
 * the image by 10% about that point.
 */
package app.theme.ui;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	public final TransformSetImageView imageView;

	public ImageScaleGestureListener(TransformSetImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
		paramScaleGestureDetector.getScaleFactor();
		imageView.transformMatrix.postScale(paramScaleGestureDetector.getScaleFactor(),
				paramScaleGestureDetector.getScaleFactor(),
				paramScaleGestureDetector.getFocusX(),
				paramScaleGestureDetector.getFocusY());
		imageView.setImageMatrix(imageView.transformMatrix);
		imageView.invalidate();
		// Returning true tells the detector this change was used, so the next factor is measured
		// from this event.
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
	}
}
