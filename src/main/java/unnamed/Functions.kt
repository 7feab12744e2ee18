package unnamed

import kotlin.Unit

// Kotlin's function types under the names the lowered screens use.

typealias Action = () -> Unit
typealias ValueCallback = (String) -> Unit
typealias Callback1 = (Any?) -> Any?

typealias Callback0 = c40

typealias ContentScope = k81

/** Kotlin's Unit. */
object UnitResult

object NoResult { val value = Unit }

object CoreHelpers {
    fun areEqual(a: Any?, b: Any?) = id0.n(a, b)
    /** rememberComposableLambda for content with a row scope. */
    fun composableLambda(key: Int, blok: (ContentScope, wn, Int) -> Unit, c: wn) = id0.G(key, blok, c as k50)
}
