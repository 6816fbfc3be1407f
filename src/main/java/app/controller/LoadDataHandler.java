/*
 * ArrayList of Object adding no members, so it behaves as one.
 */
package app.controller;

import java.util.ArrayList;

public final class LoadDataHandler extends ArrayList<Object> {
}
