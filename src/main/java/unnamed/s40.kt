package unnamed

/** Composable content with a scope (Function3 of scope, composer and changed flags). */
fun interface s40 {
    fun invoke(scope: Any?, k: wn, changed: Int): Any?
}
