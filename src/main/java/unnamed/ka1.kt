package unnamed

import androidx.compose.runtime.mutableStateOf

/** mutableStateOf(value). */
object ka1 {
    fun <T> i(waarde: T): kr0<T> = mutableStateOf(waarde)
}
