package unnamed

/** A one-argument function (Function1) as the hand-lowered code builds it: draw blocks, effects. */
fun interface n40 {
    fun invoke(p: Any?): Any?
}
