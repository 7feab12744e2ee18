package unnamed

/** kotlin.Unit as the hand-lowered code returns it: [a] is the one value. */
object bs1 {
    @JvmField val a: bs1 = this
}
