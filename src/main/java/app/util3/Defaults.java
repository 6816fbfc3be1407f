/*
 * Holds UNSET, a constant fixed at zero when the class loads.
 */
package app.util3;

import java.util.HashMap;

public abstract class Defaults {

	public static final int UNSET;

	static {
		UNSET = 0;
		new HashMap<>();
		new HashMap<>();
		new HashMap<>();
	}
}
