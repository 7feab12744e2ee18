/*
 * Layout helpers for a scrolling screen that pads for system insets: a start arrangement, the
 * safeDrawing insets read inside k.roep, and two helpers that chain windowInsetsPadding or
 * verticalScroll onto modifier.real and return a new dp0.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.verticalScroll

/** Arrangement.Start, the safe drawing insets with their padding, and vertical scrolling. */
object wu0 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmStatic fun E(k: k50): WindowInsets = k.roep { WindowInsets.safeDrawing }
    /**
     * windowInsetsPadding also consumes those insets for the content inside it.
     */
    @JvmStatic fun K(modifier: dp0, insets: WindowInsets) = dp0(modifier.real.windowInsetsPadding(insets))
    /**
     * verticalScroll gives its content unbounded height to measure in.
     */
    @JvmStatic fun L(modifier: dp0, scroll: ScrollState) = dp0(modifier.real.verticalScroll(scroll))
}
