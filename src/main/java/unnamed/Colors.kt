package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Compose's Color as the lowered code carries it: its packed value in a Long.

internal fun kleurVan(pakket: Long) = Color(pakket.toULong())

internal fun pakket(kleur: Color) = kleur.value.toLong()

object ColorMaker {
    fun fromLong(argb: Long) = pakket(Color(argb))
    fun fromInt(argb: Int) = pakket(Color(argb))
}

object ColorUtil {
    /** Color.Unspecified: Text then takes its colour from the style. */
    @JvmField val DEFAULT = pakket(Color.Unspecified)
    @JvmStatic fun withAlpha(alfa: Float, kleur: Long) = pakket(kleurVan(kleur).copy(alpha = alfa))
}

/** A boxed Color, as VersieringKt keeps them in lists. */
class ArgbColor(@JvmField val value: Long) {
    companion object {
        @JvmField val WHITE = pakket(Color.White)
        @JvmStatic fun withAlpha(alfa: Float, kleur: Long) = ColorUtil.withAlpha(alfa, kleur)
    }
}

object TextColors {
    val heading = pakket(Color.White)
    val status = pakket(Color.Gray)
}

object ColorValues {
    val hintColor = pakket(Color.Gray)
    val codeColor = pakket(Color.White)
}

/** The theme's colour scheme. */
class ThemeColors(val echt: ColorScheme) {
    val warningColor get() = pakket(echt.error)
}

/** A composition local, read through ComposerState.consume in the type the screens expect. */
class CompositionValue<T>(val lees: @Composable () -> T)

object ThemeLocals {
    val colors = CompositionValue { ThemeColors(MaterialTheme.colorScheme) }
}
