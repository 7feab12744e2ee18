@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import nl.ralbelia.trxptt.Seizoen
import nl.ralbelia.trxptt.VersieringKt
import androidx.compose.ui.graphics.Path as ComposePath

// Compose's canvas drawing for VersieringKt; offsets and sizes are their packed Longs.

fun interface DrawFunction { fun teken(scope: DrawingScope): Any? }

/** A Canvas's DrawScope. */
class DrawingScope(val echt: DrawScope) {
    fun getSize() = echt.size.packedValue
    fun drawOval(kleur: Long, linksBoven: Long, maat: Long, stijl: FillDrawStyle) =
        echt.drawOval(kleurVan(kleur), Offset(linksBoven), Size(maat), style = stijl.echt)
    fun drawLine(kleur: Long, begin: Long, eind: Long, dikte: Float) =
        echt.drawLine(kleurVan(kleur), Offset(begin), Offset(eind), dikte)
    fun drawPath(pad: PathHolder, kleur: Long) = echt.drawPath(pad.echt, kleurVan(kleur))

    companion object {
        /** drawRect with alpha, style, colour filter and blend mode at their defaults. */
        @JvmStatic fun drawRectDefault(s: DrawingScope, kleur: Long, linksBoven: Long, maat: Long, standaard: Int) =
            s.echt.drawRect(kleurVan(kleur), Offset(linksBoven), Size(maat))
        /** drawCircle with alpha, style, colour filter and blend mode at their defaults. */
        @JvmStatic fun drawCircleDefault(s: DrawingScope, kleur: Long, straal: Float, midden: Long, standaard: Int) =
            s.echt.drawCircle(kleurVan(kleur), straal, Offset(midden))
    }
}

object FillDrawStyle { val echt = Fill }

/** A Compose Path; [path] is the Android path under it. */
class PathHolder(val echt: ComposePath) {
    @JvmField val path: android.graphics.Path = echt.asAndroidPath()
    fun lineTo(x: Float, y: Float) = echt.lineTo(x, y)
}

object PathFactory { @JvmStatic fun create() = PathHolder(ComposePath()) }

object SizeMath { @JvmStatic fun minDimension(maat: Long) = Size(maat).minDimension }

/** Versiering's draw block: draws [seizoen] at the pulse (index 28 of the lowered lambdas). */
class CapturedFunction(private val seizoen: Seizoen, index: Int, private val puls: ValueState<*>) : DrawFunction {
    override fun teken(scope: DrawingScope) = VersieringKt.drawSeason(seizoen, puls, scope)
}

/** KroontjeOpKnop's draw block (index 7): the crown. */
class IndexedFunction(index: Int) : DrawFunction {
    override fun teken(scope: DrawingScope) = VersieringKt.drawKnopIcon(scope)
}

/** Versiering's restart block; [soort] 0 is the one for GEEN, 1 the one after drawing. */
class VersieringRestarter(
    private val seizoen: Seizoen, private val modifier: UiModifier, private val gewijzigd: Int,
    private val standaard: Int, private val soort: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, dwingen: Any?) =
        if (soort == 0) VersieringKt.recomposeVersieringAlt(seizoen, modifier, gewijzigd, standaard, composer as ComposerHandle, dwingen as Int)
        else VersieringKt.recomposeVersiering(seizoen, modifier, gewijzigd, standaard, composer as ComposerHandle, dwingen as Int)
}
