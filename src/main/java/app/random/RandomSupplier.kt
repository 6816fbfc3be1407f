/*
 * Adapts a java.util.Random to Kotlin's Random API: subclasses supply the source through random,
 * and every override forwards to it.
 */
package app.random

import java.util.Random

/**
 * A kotlin.random.Random that draws every value from the platform [Random] given by [random].
 */
abstract class RandomSupplier : kotlin.random.Random() {

    abstract val random: Random

    /**
     * Keeps the top bitCount bits of one int. The mask is 0 for bitCount 0, because the JVM shifts
     * by 32 mod 32 = 0 and would otherwise return the whole int. For bitCount 8, ushr(24) leaves
     * 0..255 and the mask is -1.
     */
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    override fun nextLong(): Long = random.nextLong()

    override fun nextBoolean(): Boolean = random.nextBoolean()

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        random.nextBytes(array)
        return array
    }
}
