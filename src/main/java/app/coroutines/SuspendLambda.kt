/*
 * Same shape as InterceptedLambda, but on SuspendFrame: arity 2, and lambda-style toString while
 * no completion is set.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
  completion: Continuation<Any?>?
) : SuspendFrame(completion), FunctionBase<Any?> {

  override val arity = 2

  override fun toString(): String =
    if (completion == null) Reflection.renderLambdaToString(this) else super.toString()

}
