/*
 * Material3 Button and TextButton, DisposableEffect and clip for the lowered code. Both buttons
 * wrap onClick in a lambda, fall back to a plain Modifier when modifier is null, and decide
 * enabled from the standaard bit mask.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/**
 * material3's Button ([a]) and TextButton ([m]), DisposableEffect ([b]) and Modifier.clip ([v]). The
 * buttons' other arguments (shape, colours, …) are always passed at their defaults ([standaard]).
 */
object yn0 {
    @JvmStatic fun a(
        onClick: c40, modifier: dp0?, enabled: Boolean, a3: Any?, a4: Any?, a5: Any?, a6: Any?,
        inhoud: s40, k: k50, changed: Int, standaard: Int,
    ) = k.roep {
        // When bit 4 of standaard is set, enabled counts as defaulted and the button is enabled.
        // With standaard = 4 and enabled = false, the button is enabled; with standaard = 0,
        // enabled decides.
        Button({ onClick.invoke() }, modifier?.real ?: Modifier, standaard and 4 != 0 || enabled) {
            // Content gets the RowScope as k81, a new k50 around the current composer, and changed
            // flags of 0.
            inhoud.invoke(k81(this), k50(currentComposer), 0)
        }
    }

    @JvmStatic fun m(
        onClick: c40, modifier: dp0?, enabled: Boolean, a3: Any?, a4: Any?, a5: Any?,
        inhoud: s40, k: k50, changed: Int, standaard: Int,
    ) = k.roep {
        TextButton({ onClick.invoke() }, modifier?.real ?: Modifier, standaard and 4 != 0 || enabled) {
            inhoud.invoke(k81(this), k50(currentComposer), 0)
        }
    }

    /**
     * Whatever effect returns is cast to DisposableEffectResult, so any other type throws
     * ClassCastException.
     */
    @JvmStatic fun b(sleutel: Any?, effect: n40, k: k50) =
        k.roep { DisposableEffect(sleutel) { effect.invoke(this) as DisposableEffectResult } }

    @JvmStatic fun v(modifier: dp0, vorm: Shape) = dp0(modifier.real.clip(vorm))
}
