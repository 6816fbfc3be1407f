/*
 * Holds a single marker object, NO_OWNER, apart from the other semaphore markers.
 */
package app.sync;

import app.controller.a1_2;

public abstract class SemaphoreTokens {
  public static final a1_2 NO_OWNER = new a1_2("NO_OWNER");

}
