package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/** mutableIntStateOf(value): [g] reads it, [h] writes it. */
class yx0(waarde: Int) : MutableIntState by mutableIntStateOf(waarde) {
    fun g() = intValue
    fun h(waarde: Int) { intValue = waarde }
}
