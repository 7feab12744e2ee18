@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.random.XorWowRandom

// kotlin-stdlib for VersieringKt.

object ListUtils {
    @JvmStatic fun <T> listOf(vararg elementen: T) = kotlin.collections.listOf(*elementen)
    @JvmStatic fun throwIndexOverflow() = kotlin.collections.throwIndexOverflow()
}

object RangeUtils {
    @JvmStatic fun coerceIn(waarde: Float, min: Float, max: Float) = waarde.coerceIn(min, max)
}

/** Kotlin's Pair, its parts read as fields. */
class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** Kotlin's Triple, its parts read as fields. */
class ValueTriple(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

/**
 * Kotlin's Random(seed) (XorWowRandom), its state set field by field as its constructor would;
 * the generator is made from that state at the first draw (and makes its own warm-up draws).
 */
class SeededRandom {
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var z = 0
    @JvmField var w = 0
    @JvmField var v = 0
    @JvmField var addend = 0
    private val echt by lazy { XorWowRandom(x, y, z, w, v, addend) }
    fun nextInt() = echt.nextInt()
    fun nextBits(bits: Int) = echt.nextBits(bits)
}
