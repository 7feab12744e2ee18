package unnamed

/** String concatenation around a number: prefix + n + suffix. */
object gh1 {
    @JvmStatic fun l(n: Int, voor: String, na: String) = voor + n + na
}
