/*
 * Emits a Compose Spacer from the hand-lowered code's wrapped modifier.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer

/** Spacer(modifier). */
object c02 {
    fun a(k: k50, modifier: dp0) = k.roep { Spacer(modifier.real) }
}
