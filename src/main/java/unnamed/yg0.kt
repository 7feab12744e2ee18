package unnamed

/** A Column's scope. */
class yg0(val real: androidx.compose.foundation.layout.ColumnScope)
