package unnamed

/** MutableIntState, as the Kotlin code names it. */
typealias mq0 = androidx.compose.runtime.MutableIntState
