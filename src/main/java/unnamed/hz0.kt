package unnamed

/** The CompositionLocalMap a layout node takes (Composer.currentCompositionLocalMap). */
class hz0(val real: androidx.compose.runtime.CompositionLocalMap)
