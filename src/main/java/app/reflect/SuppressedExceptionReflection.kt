package app.reflect

import java.lang.reflect.Method

/**
 * Reflective lookup lets this load where addSuppressed is absent; callers must handle null.
 */
object SuppressedExceptionReflection {

  /**
   * Throwable.addSuppressed(Throwable), or null where the runtime lacks it.
   */
  @JvmField
  val addSuppressedMethod: Method? = Throwable::class.java.methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

  init {
    // getSuppressed is looked up, but the result is not kept.
    Throwable::class.java.methods.find { it.name == "getSuppressed" }
  }

}
