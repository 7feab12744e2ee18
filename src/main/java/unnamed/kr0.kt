package unnamed

/** MutableState, as the Kotlin code names it. */
typealias kr0<T> = androidx.compose.runtime.MutableState<T>
