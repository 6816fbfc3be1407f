package app.wallpaper3;

import android.os.AsyncTask;

/**
 * Base implementation of an {@link AsyncTask}.
 */
public abstract class BaseTask extends AsyncTask{

  /**
   * Shared starting value for subclasses; this class declares no behavior of its own.
   */
  public static final int INITIAL_STATE = 0;
}
