/*
 * Per-frame update for a folder open animation driven by the secondary interpolator. The folder's
 * scale and translation blend from stored start values to 1 and 0, and its alpha follows the raw
 * fraction. Meanwhile the icon preview moves toward its target values and fades out.
 */
package com.gallerio.launcher.folder;

import android.animation.ValueAnimator;

final class Folder$26 implements ValueAnimator.AnimatorUpdateListener {
    final Folder folder;

    public Folder$26(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float currentVelocity = (Float) valueAnimator.getAnimatedValue();
        // The preview fades at twice the fraction's rate. At 0.5 it is already transparent, since
        // 1 - min(1.0, 1) = 0.
        float min = Math.min(2.0f * currentVelocity, 1.0f);
        float interpolation = Folder.getSecondaryOpenInterpolator(folder).getInterpolation(currentVelocity);
        float f = 1.0f - interpolation;
        float f2 = (interpolation * 1.0f) + (Folder.getStartScaleX(folder) * f);
        float q = (interpolation * 1.0f) + (Folder.getStartScaleY(folder) * f);
        float r = (Folder.getStartTranslationX(folder) * f);
        float s = (Folder.getStartTranslationY(folder) * f);
        folder.setScaleX(f2);
        folder.setScaleY(q);
        folder.setTranslationX(r);
        folder.setTranslationY(s);
        // Folder alpha here equals the raw fraction directly, unlike the capped five-times ramp in
        // the other open listener.
        folder.setAlpha(currentVelocity);
        float f3 = (Folder.getIconTargetScaleX(folder) * interpolation) + f;
        float f4 = f + (interpolation * Folder.getIconTargetScaleY(folder));
        float n = f + (Folder.getIconTargetTranslationX(folder) * interpolation);
        float o = f + (Folder.getIconTargetTranslationY(folder) * interpolation);
        Folder.getIconPreview(folder).setScaleX(f3);
        Folder.getIconPreview(folder).setScaleY(f4);
        Folder.getIconPreview(folder).setTranslationX(n);
        Folder.getIconPreview(folder).setTranslationY(o);
        Folder.getIconPreview(folder).setAlpha(1.0f - min);
    }
}
