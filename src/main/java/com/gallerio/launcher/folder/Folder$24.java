/*
 * Per-frame update listener with two modes. Mode 0 animates the folder open: the open interpolator
 * turns the animated fraction into progress, which blends the folder's scale and translation from
 * stored start values toward 1 and 0. The same progress moves the icon preview toward its target
 * values and fades it out. Other modes apply the raw animated value as alpha and scale to both the
 * color-picker and options buttons.
 */
package com.gallerio.launcher.folder;

import android.animation.ValueAnimator;

final class Folder$24 implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    final Folder folder;

    public Folder$24(Folder folder, int i) {
        this.mode = i;
        this.folder = folder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                float currentVelocity = (Float) valueAnimator.getAnimatedValue();
                // Folder alpha rises five times faster than the fraction and is capped at 1. For
                // example, 0.1 gives 0.5, and any fraction from 0.2 up is fully opaque.
                float min = Math.min(5.0f * currentVelocity, 1.0f);
                float interpolation = Folder.getOpenInterpolator(folder).getInterpolation(currentVelocity);
                float f = 1.0f - interpolation;
                // This is a linear blend with weight t equal to interpolation. At t = 0 the folder
                // sits at its start values; at t = 1 it reaches scale 1 and translation 0. For
                // example, a start scale of 0.4 at t = 0.5 gives 0.7.
                float f2 = (interpolation * 1.0f) + (Folder.getStartScaleX(folder) * f);
                float q = (interpolation * 1.0f) + (Folder.getStartScaleY(folder) * f);
                float r = (Folder.getStartTranslationX(folder) * f);
                float s = (Folder.getStartTranslationY(folder) * f);
                folder.setScaleX(f2);
                folder.setScaleY(q);
                folder.setTranslationX(r);
                folder.setTranslationY(s);
                folder.setAlpha(min);
                float f3 = (Folder.getIconTargetScaleX(folder) * interpolation) + f;
                float f4 = f + (interpolation * Folder.getIconTargetScaleY(folder));
                float n = f + (Folder.getIconTargetTranslationX(folder) * interpolation);
                float o = f + (Folder.getIconTargetTranslationY(folder) * interpolation);
                Folder.getIconPreview(folder).setScaleX(f3);
                Folder.getIconPreview(folder).setScaleY(f4);
                Folder.getIconPreview(folder).setTranslationX(n);
                Folder.getIconPreview(folder).setTranslationY(o);
                // Preview alpha falls three times faster than progress and reaches 0 once
                // interpolation hits 1/3. For example, 0.2 gives 1 - 0.6 = 0.4.
                float min2 = 1.0f - Math.min(interpolation * 3.0f, 1.0f);
                Folder.getIconPreview(folder).setAlpha(min2);
                return;
            default:
                float currentVelocity2 = (Float) valueAnimator.getAnimatedValue();
                Folder.getColorPickerButton(this.folder).setAlpha(currentVelocity2);
                Folder.getColorPickerButton(this.folder).setScaleX(currentVelocity2);
                Folder.getColorPickerButton(this.folder).setScaleY(currentVelocity2);
                Folder.getOptionsButton(this.folder).setAlpha(currentVelocity2);
                Folder.getOptionsButton(this.folder).setScaleX(currentVelocity2);
                Folder.getOptionsButton(this.folder).setScaleY(currentVelocity2);
                return;
        }
    }
}
