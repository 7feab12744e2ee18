package unnamed

/** A layout's MeasurePolicy. */
class j81(val real: androidx.compose.ui.layout.MeasurePolicy)
