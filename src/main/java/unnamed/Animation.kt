/*
 * Wraps Compose animation and drawing calls in small classes and objects that the lowered
 * NaamopmaakKt and VersieringKt code can call with plain types. Each wrapper builds the real
 * Compose value once in its field echt. Composable calls run through roep on the composer the
 * caller passes, so they join that caller's composition.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.InfiniteTransition as RealInfiniteTransition
import androidx.compose.animation.core.RepeatMode as RealRepeatMode

/**
 * Holds the remembered transition; each helper object returns its own type so that its
 * animateFloat accepts it.
 */
open class InfiniteTransition(val echt: RealInfiniteTransition)

class LoopingTransition(echt: RealInfiniteTransition) : InfiniteTransition(echt)

/** tween(duur, easing) for Float. */
open class TweenSpec(duur: Int, easing: Easing) {
    val echt = tween<Float>(duur, easing = easing)
}

/**
 * An EasingCurve is an Easing by delegation, so it goes straight to tween.
 */
class TweenAnimationSpec(duur: Int, easing: EasingCurve) : TweenSpec(duur, easing)

/** infiniteRepeatable(tween, herhaling). */
open class InfiniteRepeatableSpec(tween: TweenSpec, herhaling: RealRepeatMode) {
    val echt = infiniteRepeatable(tween.echt, herhaling)
}

class RepeatingAnimationSpec(tween: TweenSpec, herhaling: RealRepeatMode) : InfiniteRepeatableSpec(tween, herhaling)

/**
 * Both modes are fields, so Java reads them as statics; RepeatStyle offers only Restart.
 */
object RepeatMode {
    @JvmField val Restart = RealRepeatMode.Restart
    @JvmField val Reverse = RealRepeatMode.Reverse
}

object RepeatStyle { @JvmField val Restart = RealRepeatMode.Restart }

/** tween's default easing. */
object Easings { @JvmField val DEFAULT: Easing = FastOutSlowInEasing }

/** An Easing; its companion throws what VersieringKt's when and Random call for. */
class EasingCurve(echt: Easing) : Easing by echt {
    /**
     * Throw helpers for VersieringKt's exhaustive when and argument checks; they return Nothing,
     * so a call ends its branch.
     */
    companion object {
        @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
        @JvmStatic fun illegalArgument(bericht: String): Nothing = throw IllegalArgumentException(bericht)
    }
}

object EasingCurves { @JvmField val STANDARD = EasingCurve(FastOutSlowInEasing) }

/** Compose's animation and canvas calls for NaamopmaakKt. */
object ComposeHelpers {
    /**
     * Remembered in the caller's composition through roep, so each recomposition on that composer
     * gets the same transition back.
     */
    @JvmStatic fun rememberInfiniteTransition(label: String, c: wn) =
        InfiniteTransition(c.roep { rememberInfiniteTransition(label) })

    /** transition.animateFloat from 0 to [doel]. */
    @JvmStatic fun animateFloat(t: InfiniteTransition, doel: Float, spec: InfiniteRepeatableSpec, label: String, c: wn,
                                gewijzigd: Int) = AnimatedFloatState(c.roep { t.echt.animateFloat(0f, doel, spec.echt, label) })

    @JvmStatic fun materializeModifier(c: wn, m: Modifier) = Modifier(c.real.materialize(m.echt))
}

/** The same for VersieringKt. */
object ComposeUi {
    @JvmStatic fun rememberInfiniteTransition(label: String, c: wn) =
        LoopingTransition(c.roep { rememberInfiniteTransition(label) })

    /**
     * Always starts at 0f: for example, doel 360f with Reverse swings from 0 to 360 and back.
     */
    @JvmStatic fun animateFloat(t: LoopingTransition, doel: Float, spec: RepeatingAnimationSpec, label: String, c: wn,
                                gewijzigd: Int) = AnimatedValueState(c.roep { t.echt.animateFloat(0f, doel, spec.echt, label) })

    /**
     * Each DrawScope is wrapped in a DrawingScope before tekenen.teken runs, so the lowered
     * drawing code sees the wrapper type.
     */
    @JvmStatic fun canvas(m: UiModifier, tekenen: DrawFunction, c: wn, gewijzigd: Int) =
        c.roep { Canvas(m.echt) { tekenen.teken(DrawingScope(this)) } }
}

typealias DpValue = Dp

object Animations {
    /**
     * A null spec takes animateDpAsState's default; doel is read in dp, so 12f animates toward
     * 12.dp.
     */
    fun animateDp(doel: Float, spec: AnimationSpec<Dp>?, c: wn, gewijzigd: Int, standaard: Int) =
        c.roep { if (spec == null) animateDpAsState(doel.dp) else animateDpAsState(doel.dp, spec) }
}
