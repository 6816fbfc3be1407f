/*
 * Callback with no arguments, fired after NetworkStateCallback adds or removes a network.
 */
package app.util4;

public interface ChangeListener
{
    void onChange();
}
