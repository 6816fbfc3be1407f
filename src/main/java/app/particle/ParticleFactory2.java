/*
 * Builds WanderParticle instances that all share one ColorTaskHolder. Each one gets a new RectF,
 * which is appended to the holder's first list so that every particle can check its distance to
 * the others.
 */
package app.particle;

import android.graphics.RectF;

import app.background.ColorTaskHolder;
import scene.ScreenMetrics;

import java.util.ArrayList;

public final class ParticleFactory2 extends ScreenMetrics {
    public ColorTaskHolder holder;

    @Override
    public final Particle createParticle(int[] iArr, int[] iArr2, int[] iArr3, int i, int[] iArr4) {
        WanderParticle wanderParticle = new WanderParticle(iArr, iArr2, iArr3, i, iArr4, true);
        // holder must be assigned before the first call, or the list access fails.
        ColorTaskHolder colorTaskHolder = this.holder;
        wanderParticle.holder = colorTaskHolder;
        RectF rectF = new RectF();
        ((ArrayList) colorTaskHolder.first).add(rectF);
        wanderParticle.rect = rectF;
        return wanderParticle;
    }
}
