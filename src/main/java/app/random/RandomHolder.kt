/*
 * RandomSupplier whose random property returns the value held in a RandomThreadLocal created with
 * 0, cast to Random.
 */
package app.random

import java.util.Random

class RandomHolder: RandomSupplier() {
    val randomHolder = RandomThreadLocal(0)

    /**
     * Returns a [Random] instance.
     */
    override val random: Random
        get() = randomHolder.get() as Random
}
