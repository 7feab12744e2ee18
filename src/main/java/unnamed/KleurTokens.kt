package unnamed

import androidx.compose.material3.darkColorScheme

/** material3's dark colour tokens, as darkColorScheme gives them. */
val KleurTokens = darkColorScheme()
