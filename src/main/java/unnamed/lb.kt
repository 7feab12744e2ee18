package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangement.spacedBy(dp), for rows and columns alike. */
class lb(ruimte: Float) :
    Arrangement.HorizontalOrVertical by Arrangement.spacedBy(ruimte.dp)
