package unnamed

import androidx.compose.ui.Modifier

/** A Modifier as the hand-lowered code passes it. */
class dp0(val real: Modifier)
