/*
 * Receives one text result; StringRequestTask passes null when the fetch fails.
 */
package app.util4;

public interface StringCallback
{
    void back(String input);
}
