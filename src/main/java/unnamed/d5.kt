package unnamed

import androidx.compose.ui.platform.LocalContext

/** The platform's locals: [b] is LocalContext. */
object d5 {
    @JvmField val b = LocalContext
}
