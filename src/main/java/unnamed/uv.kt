package unnamed

/** DisposableEffectScope, as the Kotlin code names it. */
typealias uv = androidx.compose.runtime.DisposableEffectScope
