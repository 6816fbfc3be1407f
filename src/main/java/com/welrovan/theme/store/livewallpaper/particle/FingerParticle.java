/*
 * Loads the touch effect of a particle wallpaper through ParticleFiles, scaled so that a screen
 * whose short side is 1080 pixels keeps the file's own size.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** The touch effect ("finger.p") of the particle wallpaper called name, sized for the screen. */
public class FingerParticle {
    private final ParticleEffect mEffect;

    public FingerParticle(String name, int width, int height) {
        // Scale comes from the shorter side, so rotation does not change it; a 720x1600 screen
        // gives 720/1080, about 0.67.
        mEffect = ParticleFiles.load(name, "finger.p", Math.min(width, height) / 1080f);
    }

    public ParticleEffect getParticleEffect() {
        return mEffect;
    }
}
