/*
 * Wraps the ambient particle effect in a scene2d actor. CheckParticleAttributes must run once the
 * actor is on a stage, to size the actor, place the emitters and start the effect. After that, act
 * advances the effect by each frame's delta and draw paints it. step and isActive drive the same
 * effect by fixed ticks without going through the stage.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The ambient effect ("particle.p") of the particle wallpaper called name, as a stage actor that
 * emits across the top of the stage and runs as long as the effect is not complete.
 */
public class MyParticle extends Actor {
    /** One tick of step, in seconds. */
    public static final float TICK = 1f / 60f;
    public final ParticleEffect effect;
    /**
     * Set by the first CheckParticleAttributes call, so later calls only move the emitters and
     * never restart them; isActive is false until then.
     */
    private boolean mStarted;

    public MyParticle(String name) {
        effect = ParticleFiles.load(name, "particle.p", 1f);
    }

    /** Puts the emitters at the top middle of the stage (after a size change) and starts them once. */
    public void CheckParticleAttributes() {
        if (getStage() != null) {
            // Without a stage the actor keeps its previous size, so the emitters go to the top
            // middle of that size.
            setBounds(0, 0, getStage().getWidth(), getStage().getHeight());
        }
        effect.setPosition(getWidth() / 2f, getHeight());
        if (!mStarted) {
            effect.start();
            mStarted = true;
        }
    }

    /**
     * True only after the first start and until every emitter reports that it has finished.
     */
    public static boolean isActive(MyParticle particle) {
        return particle.mStarted && !particle.effect.isComplete();
    }

    /** Advances the effect by one tick. */
    public static void step(MyParticle particle) {
        particle.effect.update(TICK);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Uses the real frame delta, while step always advances by TICK; both move the same
        // effect.
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is not applied, so fading the actor or its parents does not fade the
        // particles.
        effect.draw(batch);
    }
}
