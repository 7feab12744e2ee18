package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath

/** The Android Path behind a graphics Path: [a] is the android.graphics.Path, [d] is lineTo. */
class i7 : fy0(Path()) {
    @JvmField val a: android.graphics.Path = real.asAndroidPath()
    fun d(x: Float, y: Float) = real.lineTo(x, y)
}
