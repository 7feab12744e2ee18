package unnamed

/** DisposableEffectResult, as the Kotlin code names it. */
typealias tv = androidx.compose.runtime.DisposableEffectResult
