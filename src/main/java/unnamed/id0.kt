/*
 * G turns a body written against k81 and k50 into a tracked composable lambda wrapped in vm, and n
 * compares two values with Kotlin equality.
 */
package unnamed

import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Composer as RealComposer

/** rememberComposableLambda ([G]) and Intrinsics.areEqual ([n]). */
object id0 {
    /**
     * The scope is cast to k81, so callers must pass one.
     */
    @JvmStatic fun G(key: Int, blok: (k81, wn, Int) -> kotlin.Unit, k: k50): s40 =
        vm(composableLambda(k.real, key, true) { scope: Any?, composer: RealComposer, changed: Int ->
            blok(scope as k81, k50(composer), changed)
        })

    @JvmStatic fun n(a: Any?, b: Any?) = a == b
}
