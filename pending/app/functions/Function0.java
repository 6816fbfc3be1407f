package app.functions;

import app.livewallpaper.effect.Function;

/**
 * A Function that is invoked with no arguments.
 */
public interface Function0 extends Function {

	Object invoke();
}
