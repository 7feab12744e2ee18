package unnamed

/** Path(): a new, empty path. */
object k7 {
    @JvmStatic fun a() = i7()
}
