package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** MaterialTheme's locals: [a] reads the colour scheme (k50.j). */
object gl {
    @JvmField val a: @Composable () -> el = { el(MaterialTheme.colorScheme) }
}
