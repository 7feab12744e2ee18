package unnamed

/** ComposeUiNode: [c] is its companion, [on]. */
object pn {
    @JvmField val c: Any = on
}
