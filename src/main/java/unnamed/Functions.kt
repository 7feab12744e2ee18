package unnamed

import kotlin.Unit

// Kotlin's function types under the names the lowered screens use.

typealias Action = () -> Unit
typealias ValueCallback = (String) -> Unit
typealias Callback1 = (Any?) -> Any?

fun interface Callback0 { fun invoke(): Any? }

/** Kotlin's Unit. */
object UnitResult

object NoResult { val value = Unit }
