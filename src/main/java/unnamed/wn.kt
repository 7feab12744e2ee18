package unnamed

/** The composer that the hand-lowered screens carry; [real] is the androidx runtime's own. */
interface wn {
    val real: androidx.compose.runtime.Composer
}
