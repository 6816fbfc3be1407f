/*
 * Plain kotlin.Function subtype with no declared members.
 */
package app.functions;

import kotlin.Function;

public interface Function6 extends Function {
}
