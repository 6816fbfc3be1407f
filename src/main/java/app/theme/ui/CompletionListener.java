/*
 * Callback interface whose single no-argument method signals completion.
 */
package app.theme.ui;

public interface CompletionListener {
   public void onComplete();
}
