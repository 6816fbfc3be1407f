/*
 * Resolves a wallpaper's particle file in its folder on external storage and builds a
 * ParticleEffect from it; both particle classes load through here.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** Loads a libGDX particle file of a downloaded particle wallpaper (beside its pictures). */
final class ParticleFiles {
    private ParticleFiles() {
    }

    /** The effect "file" of the wallpaper called name, scaled by scale; empty when it is missing. */
    static ParticleEffect load(String name, String file, float scale) {
        ParticleEffect effect = new ParticleEffect();
        // The wallpaper folder is also passed to load as the images directory, so the pictures
        // named in the particle file are read from beside it.
        FileHandle dir = Gdx.files.external(".ThemePlay/wallpaper/LiveWallpaper/" + name);
        FileHandle handle = dir.child(file);
        // A missing file returns an effect with no emitters instead of throwing, and the scale is
        // then not applied.
        if (handle.exists()) {
            effect.load(handle, dir);
            effect.scaleEffect(scale);
        }
        return effect;
    }
}
