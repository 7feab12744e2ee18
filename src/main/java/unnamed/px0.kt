package unnamed

/** kotlin.Pair as the Java code builds it. */
class px0<A, B>(eerste: A, tweede: B) {
    val real = Pair(eerste, tweede)
}
