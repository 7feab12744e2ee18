package unnamed

import androidx.compose.runtime.Composer as RealComposer

/** Composer.Companion: [a] is Composer.Empty, the slot value of "nothing remembered yet". */
object vn {
    @JvmField val a: Any = RealComposer.Empty
}
