/*
 * Callback receiving a string, an h6_2.e_2 value and a j3_2 result.
 */
package app.controller;

import com.ironsource.h6_2;
import com.ironsource.j3_2;

public interface ResultCallback {

	void onResult(
		String str, h6_2.e_2 container, j3_2 loadResult
	);
}
