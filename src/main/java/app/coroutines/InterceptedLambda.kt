/*
 * Lambda base on ContextContinuation that reports arity 2, and toString renders it as a lambda
 * while it has no completion.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class InterceptedLambda(
  completion: Continuation<Any?>?
) : ContextContinuation(completion), FunctionBase<Any?> {

  override val arity = 2

  override fun toString(): String =
    if (completion == null) Reflection.renderLambdaToString(this) else super.toString()

}
