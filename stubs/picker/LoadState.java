// Replacement of the wallpaper picker library's load state (R8 package picker): how far loading a
// wallpaper has got (0 not started, 1 loading, 2 loaded, 3 failed).
package picker;

public final class LoadState {

    public int state;
}
