/*
 * Remembers a ScrollState inside k.roep, kept across recompositions.
 */
package unnamed

import androidx.compose.foundation.rememberScrollState

/** rememberScrollState(). */
object l91 {
    @JvmStatic fun l(k: k50) = k.roep { rememberScrollState() }
}
