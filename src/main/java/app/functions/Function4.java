/*
 * Kotlin Function whose invoke takes four Object arguments, returning an Object.
 */
package app.functions;

import kotlin.Function;

public interface Function4 extends Function {
	Object invoke(Object d1, Object d2, Object d3, Object d4);
}
