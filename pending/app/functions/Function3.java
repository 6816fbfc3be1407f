package app.functions;

import app.livewallpaper.effect.Function;

/**
 * Declares nothing beyond Function and serves only as a marker type.
 */
public interface Function3 extends Function {
}
