/*
 * Declares a final class that adds no members and inherits everything from its superclass.
 */
package app.scheduler;

public final class BridgeDispatcher extends z8.l_2 {

}
