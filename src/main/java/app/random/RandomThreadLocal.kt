/*
 * Gives each thread its own Random, so threads never share one generator's state.
 */
package app.random

import java.util.Random

/**
 * One platform [Random] per thread, made on the thread's first get(). [kind] 0 is the only kind
 * RandomHolder uses.
 */
class RandomThreadLocal(@JvmField val kind: Int) : ThreadLocal<Any>() {

    override fun initialValue(): Any = Random()
}
