/*
 * Separates SlideButton's drag handling from whatever reacts to the thumb's position.
 */
package app.theme.ui;

/**
 * Told where the thumb of a SlideButton was dragged to, in pixels from its left end.
 */
public interface SlideListener {
    void slideTo(int offset);
}
