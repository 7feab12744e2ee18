package unnamed

/** kotlin.Unit as the hand-lowered code returns it: [a] is the one value. */
class bs1 private constructor() {
    companion object {
        @JvmField val a = bs1()
    }
}
