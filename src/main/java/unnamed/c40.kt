package unnamed

/** A function without arguments (Function0) as the hand-lowered code builds it: click actions. */
fun interface c40 {
    fun invoke(): Any?
}
