package unnamed

import kotlin.Unit
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.runtime.State as RealState

/**
 * Compose's MutableState, as the settings screen's fields and VersieringKt's pulse carry it; it
 * reads and writes the real state it was built on.
 */
open class ValueState<T>(private val echt: RealState<T>) : MutableState<T> {
    constructor(begin: T) : this(mutableStateOf(begin))

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() = echt.value
        set(waarde) { (echt as MutableState<T>).value = waarde }
    override fun component1() = value
    override fun component2(): (T) -> Unit = { value = it }
    override fun equals(other: Any?) = other is ValueState<*> && other.echt == echt
    override fun hashCode() = echt.hashCode()
}

/** An animated value (read only). */
class AnimatedValueState(echt: RealState<Float>) : ValueState<Float>(echt)

/** Compose's State, as NaamopmaakKt carries it. */
open class State(private val echt: RealState<*>) {
    fun getValue(): Any? = echt.value
    override fun equals(other: Any?) = other is State && other.echt == echt
    override fun hashCode() = echt.hashCode()
}

class AnimatedFloatState(echt: RealState<Float>) : State(echt)

typealias ReadState<T> = RealState<T>

typealias IntState = MutableIntState

/** Compose's MutableIntState with the settings screen's read and write. */
class IntStateHolder(echt: MutableIntState) : MutableIntState by echt {
    constructor(begin: Int) : this(mutableIntStateOf(begin))
    fun readInt() = intValue
    fun writeInt(waarde: Int) { intValue = waarde }
}

/** Composer.Empty: what rememberedValue gives before anything is remembered. */
class EmptySlot private constructor() {
    companion object { @JvmField val INSTANCE: Any = RealComposer.Empty }
}

typealias EmptyMarker = Any

object ComposerSentinels { val empty = RealComposer.Empty }

object ComposerValues { val empty: EmptyMarker = RealComposer.Empty }
