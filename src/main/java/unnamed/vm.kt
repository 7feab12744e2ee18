package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A ComposableLambda: the real one, built from a body taking the real composer (SingletonContent,
 * ScopedSingletonContent).
 */
class vm(val real: ComposableLambda) : s40, r40<wn, Int, Any?> {
    constructor(key: Int, tracked: Boolean, blok: Any) : this(composableLambdaInstance(key, tracked, blok))

    override fun invoke(scope: Any?, k: wn, changed: Int): Any? = real.invoke(scope, k.real, changed)
    override fun invoke(k: wn, changed: Int): Any? = real.invoke(k.real, changed)
}
