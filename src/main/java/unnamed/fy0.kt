package unnamed

/** A graphics Path. */
open class fy0(val real: androidx.compose.ui.graphics.Path)
