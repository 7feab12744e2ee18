package unnamed

class ai0(
    @JvmField val f: bi0,
    @JvmField val g: Int,
) : suspend (pr) -> Unit {

    override suspend fun invoke(scope: pr) {
        // Reads f.t.b on each invocation, not at construction.
        val holder = f.t
        val target = holder.b
        // Voert de taak voor dit nummer uit op de standaard-dispatcher.
        target.d(or0.Default, rs(target, g, null))
    }
}
