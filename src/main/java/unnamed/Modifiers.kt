/*
 * Wraps Compose modifiers, shapes and changed-flag helpers so the Java screens can build modifier
 * chains. Modifier and UiModifier hold a real Compose Modifier. Each ops object takes a real
 * Modifier and applies one Compose extension, turning Float values into dp and Long colours into
 * Colors through kleurVan. Compose modifiers are immutable, so every op returns a new chain and
 * leaves its argument as it was. Callers must keep and pass on the result, and the order of their
 * calls becomes the order of the chain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier as RealModifier

/** A Compose Modifier as the Java screens carry it. */
open class Modifier(@JvmField val echt: RealModifier) {
    /**
     * Equality follows the wrapped chain, so two wrappers around equal chains compare equal;
     * hashCode below matches it.
     */
    override fun equals(other: Any?) = other is Modifier && other.echt == echt
    override fun hashCode() = echt.hashCode()
}

/** The empty Modifier. */
object ModifierRoot : Modifier(RealModifier)

/** VersieringKt's Modifier. */
open class UiModifier(echt: RealModifier) : Modifier(echt) {
    /**
     * Appends ander after this chain in a new UiModifier; the receiver keeps its old chain.
     */
    fun then(ander: UiModifier) = UiModifier(echt.then(ander.echt))
}

object EmptyUiModifier : UiModifier(RealModifier)

typealias SizeModifier = RealModifier

object SizeModifiers {
    /**
     * FILL_MAX_SIZE is wrapped as a UiModifier, while fillWidth stays a bare Compose Modifier.
     */
    @JvmField val FILL_MAX_SIZE = UiModifier(RealModifier.fillMaxSize())
    val fillWidth = RealModifier.fillMaxWidth()
}

/**
 * BaseModifier.instance and ModifierBase.empty are both the empty Compose Modifier, with no
 * elements.
 */
object BaseModifier { val instance = RealModifier }

object ModifierBase { val empty = RealModifier }

object SizeOps {
    val fillAll = RealModifier.fillMaxSize()
    val fillWidth = RealModifier.fillMaxWidth()
    val fillHeight = RealModifier.fillMaxHeight()
    /**
     * width and height extend m; for example, width(m, 40f) adds a fixed 40.dp width after m's
     * elements.
     */
    fun width(m: RealModifier, breedte: Float) = m.width(breedte.dp)
    fun height(m: RealModifier, hoogte: Float) = m.height(hoogte.dp)
    /**
     * size starts from the empty Modifier instead of extending one, so its result must be chained
     * onto any other modifier explicitly.
     */
    fun size(maat: Float) = RealModifier.size(maat.dp)
}

object ShapeMaker {
    val circle = CircleShape
    /**
     * rounded(12f) gives every corner a 12.dp radius.
     */
    fun rounded(straal: Float) = RoundedCornerShape(straal.dp)
}

object ClipOps {
    fun clip(m: RealModifier, vorm: Shape) = m.clip(vorm)
}

object ShadowOps {
    /**
     * hoogte is the shadow's elevation in dp, and the same shape also clips the content.
     */
    fun shadow(m: RealModifier, hoogte: Float, vorm: Shape) = m.shadow(hoogte.dp, vorm)
}

object BorderOps {
    /**
     * Unlike the other ops, this one takes width and colour before the modifier.
     */
    fun border(breedte: Float, kleur: Long, m: RealModifier, vorm: Shape) = m.border(breedte.dp, kleurVan(kleur), vorm)
}

object UiHelpers {
    /**
     * The shape is always passed explicitly; ModifierOps.plainShape supplies background's own
     * rectangle.
     */
    fun background(m: RealModifier, kleur: Long, vorm: Shape) = m.background(kleurVan(kleur), vorm)
    fun updateChangedFlags(vlaggen: Int) = androidx.compose.runtime.updateChangedFlags(vlaggen)
}

/**
 * Calls the same Compose updateChangedFlags as UiHelpers, but is static for Java callers.
 */
object ChangedFlags {
    @JvmStatic fun update(vlaggen: Int) = updateChangedFlags(vlaggen)
}

object ModifierOps {
    /** Modifier.background's default shape. */
    val plainShape = RectangleShape
    /**
     * rand applies to all four sides; for example, 8f pads each side by 8.dp.
     */
    fun padding(m: RealModifier, rand: Float) = m.padding(rand.dp)
    fun paddingSides(m: RealModifier, begin: Float, boven: Float, eind: Float, onder: Float, standaard: Int) =
        m.padding(begin.dp, boven.dp, eind.dp, onder.dp)

    /** Bit 0 of [standaard] leaves enabled at its default, true. */
    fun clickable(m: RealModifier, aan: Boolean, label: String?, klik: Callback0, standaard: Int) =
        m.clickable(enabled = aan || standaard and 1 != 0, onClickLabel = label) { klik.invoke() }
}

/**
 * Composer.materialize expands composed modifiers in the chain against the composer it is called
 * on.
 */
object ModifierTools {
    fun materialize(c: wn, m: RealModifier) = c.real.materialize(m)
    fun offset(m: RealModifier, x: Float, y: Float, standaard: Int) = m.offset(x.dp, y.dp)
}

/**
 * Only forwards to ModifierTools.materialize.
 */
object ModifierMaterializer {
    fun materialize(c: wn, m: RealModifier) = ModifierTools.materialize(c, m)
}
