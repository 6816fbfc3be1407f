/*
 * Kotlin Function whose invoke takes an argument object and a continuation.
 */
package app.functions;

import kotlin.Function;

public interface SuspendLambda extends Function {

	Object invoke(Object arguments, Object continuation);
}
