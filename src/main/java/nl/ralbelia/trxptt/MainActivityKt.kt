/*
 * Builds the Compose screens of a push-to-talk radio app: the main radio screen, the settings
 * screen, and the full-screen panels and dialogs they open for channel info, the group key,
 * channel and country choice, privacy, and learning hardware buttons. The screens read the shared
 * radio state from PortoStaat flows and Editie.rang, keep their own UI state in remembered state
 * objects, and turn taps into action strings handed to PortoService.stuur. HoofdScherm and
 * InstellingenScherm show a full-screen panel when its boolean state is true, and the panel's
 * close callback sets that state back to false. Several pieces work on the Compose runtime
 * directly, with restart groups and changed-flag bit slots, and thin @Composable overloads bridge
 * them to ordinary composable calls. Settings switches are written to Instellingen at once, while
 * name, key and country wait for SAVE.
 */
@file:JvmName("MainActivityKt")

package nl.ralbelia.trxptt

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlinx.coroutines.delay
import nl.ralbelia.trxptt.audio.Geluiden
import nl.ralbelia.trxptt.audio.Route
import nl.ralbelia.trxptt.crypto.Versleuteling
import nl.ralbelia.trxptt.Naamweergave.INSTANCE as Naamweergave
import nl.ralbelia.trxptt.Opmaak.INSTANCE as Opmaak
import nl.ralbelia.trxptt.PortoStaat as PortoState
import nl.ralbelia.trxptt.Toestel.INSTANCE as Toestel
import unnamed.Action
import unnamed.AlignmentRule
import unnamed.Alignments
import unnamed.Animations
import unnamed.Arrangements
import unnamed.BaseModifier
import unnamed.BorderOps
import unnamed.BoxLayout
import unnamed.Buttons
import unnamed.Callback0
import unnamed.Callback1
import unnamed.ChangedFlags
import unnamed.ClipOps
import unnamed.ColorMaker
import unnamed.ColorValues
import unnamed.ColumnLayout
import unnamed.ColumnPolicies
import unnamed.ComposerBackend
import unnamed.ComposerHandle
import unnamed.ComposerSentinels
import unnamed.ComposerState
import unnamed.ComposerValues
import unnamed.ContentScope
import unnamed.CoreHelpers
import unnamed.DpValue
import unnamed.EmptyMarker
import unnamed.FontFamilies
import unnamed.FontWeightValue
import unnamed.IntState
import unnamed.IntStateHolder
import unnamed.ModifierBase
import unnamed.ModifierMaterializer
import unnamed.ModifierOps
import unnamed.ModifierTools
import unnamed.NoResult
import unnamed.NodeFactory
import unnamed.NodeOps
import unnamed.NodeUpdater
import unnamed.NumberParsing
import unnamed.ReadState
import unnamed.RowLayout
import unnamed.RowPolicies
import unnamed.ServicecodeSaveAction
import unnamed.ShadowOps
import unnamed.ShapeMaker
import unnamed.SizeModifier
import unnamed.SizeModifiers
import unnamed.SizeOps
import unnamed.SpacedArrangement
import unnamed.SpacingAnchor
import unnamed.StateAction
import unnamed.StateContent
import unnamed.StateTextAction
import unnamed.TextColors
import unnamed.TextFields
import unnamed.TextKit
import unnamed.TextLabel
import unnamed.TextOps
import unnamed.TextStyleSpec
import unnamed.TextUnits
import unnamed.ThemeColors
import unnamed.ThemeLocals
import unnamed.UiComposer
import unnamed.UiHelpers
import unnamed.ValueCallback
import unnamed.ValueState
import unnamed.ap0
import unnamed.b91
import unnamed.bs1
import unnamed.c02
import unnamed.c40
import unnamed.dp0
import unnamed.fr1
import unnamed.go1
import unnamed.i81
import unnamed.id0
import unnamed.k50
import unnamed.k81
import unnamed.ks
import unnamed.l91
import unnamed.lb
import unnamed.n40
import unnamed.nf1
import unnamed.nl_2
import unnamed.on
import unnamed.q22
import unnamed.roep
import unnamed.wn
import unnamed.wu0
import unnamed.xc1
import unnamed.yn0
import androidx.compose.runtime.currentComposer
import nl.ralbelia.trxptt.Afstandsknop.Companion as Afstandsknop


// Schuifschakelaar met "OFF"/"ON"-labels; de knop glijdt naar rechts zodra hij aan staat.
// Bits in `standaard` geven aan dat breedte (4) of hoogte (8) hun standaardwaarde krijgen.
private fun AanUitSchakelaar(
    aan: Boolean,
    knopKleur: Long,
    breedteArg: Float,
    hoogteArg: Float,
    bijWissel: Callback1,
    composerHandle: ComposerHandle,
    gewijzigd: Int,
    standaard: Int,
) {
    // Works on the composer directly. vlaggen collects one bit slot per parameter, and the body is
    // rebuilt only when the skip check below allows it. At the end a restart lambda is registered
    // so the composer can call this function again with the same arguments.
    var breedte = breedteArg
    var hoogte = hoogteArg
    var vlaggen = gewijzigd
    val k = composerHandle as ComposerBackend
    k.startRestartGroup(2086683646)
    // Each parameter gets a slot in vlaggen that holds 2 when the composer reports it unchanged
    // and 4 when it changed, shifted per parameter: aan 2/4, knopKleur 16/32, breedte 128/256,
    // hoogte 1024/2048, bijWissel 8192/16384. A slot is filled only when the caller's gewijzigd
    // left it zero; otherwise the caller's bits are kept.
    if ((gewijzigd and 6) == 0) {
        vlaggen = (if (k.changedBoolean(aan)) 4 else 2) or gewijzigd
    }
    if ((gewijzigd and 0x30) == 0) {
        vlaggen = vlaggen or (if (k.changedLong(knopKleur)) 32 else 16)
    }
    // A parameter the caller left to its default gets both bits of its slot (0x180 = 128 + 256 for
    // breedte, 0xc00 for hoogte) instead of a comparison. The skip mask tests the lower bit, so a
    // defaulted parameter counts as unchanged.
    val breedteStandaard = standaard and 4
    if (breedteStandaard != 0) {
        vlaggen = vlaggen or 0x180
    } else if ((gewijzigd and 0x180) == 0) {
        vlaggen = vlaggen or (if (k.changedFloat(breedte)) 256 else 128)
    }
    val hoogteStandaard = standaard and 8
    if (hoogteStandaard != 0) {
        vlaggen = vlaggen or 0xc00
    } else if ((gewijzigd and 0xc00) == 0) {
        vlaggen = vlaggen or (if (k.changedFloat(hoogte)) 2048 else 1024)
    }
    if ((gewijzigd and 0x6000) == 0) {
        vlaggen = vlaggen or (if (k.changedInstance(bijWissel)) 16384 else 8192)
    }
    // The mask 0x2493 keeps bit 0 and the lower bit of every slot (1, 16, 128, 1024, 8192). The
    // body is skipped only when the result is exactly 9362, meaning every slot reads unchanged and
    // bit 0 is clear. Example: if only aan changed, its slot holds 4 instead of 2, the masked
    // value is 9360 and the switch is rebuilt. The restart path passes gewijzigd or 1, so bit 0
    // also makes the value differ from 9362.
    if (k.shouldExecute(vlaggen and 1, (vlaggen and 0x2493) != 9362)) {
        // Bits 4 and 8 of standaard select the built-in size of 190 by 74. The @Composable
        // overload below always passes 0, so calls from there always use the caller's width and
        // height.
        if (breedteStandaard != 0) {
            breedte = 190.0f
        }
        if (hoogteStandaard != 0) {
            hoogte = 74.0f
        }
        // The knob covers 47 % of the width. When on, it moves right by the width minus its own
        // width minus 10, which makes up for the 5 of padding on each side applied below. Example:
        // width 180 gives a knob of 84.6 and an on-offset of 180 − 84.6 − 10 = 85.4, so the knob
        // ends flush with the right inner edge.
        val knopBreedte = 0.47f * breedte
        val verschuiving = Animations.animateDp(if (aan) breedte - knopBreedte - 10.0f else 0.0f, null, k, 384, 10)
        val basis = BaseModifier.instance
        // Width, height and the rounded clip come first, then background and border, so the border
        // is drawn along the clipped shape with 14 rounding.
        val afgerond = ClipOps.clip(SizeOps.height(SizeOps.width(basis, breedte), hoogte), ShapeMaker.rounded(14.0f))
        val achtergrondKleur = ColorMaker.fromLong(4279505940L)
        val vorm = ModifierOps.plainShape
        val gevuld = UiHelpers.background(afgerond, achtergrondKleur, vorm)
        val omlijnd = BorderOps.border(2.0f, ColorMaker.fromLong(4282006074L), gevuld, ShapeMaker.rounded(14.0f))
        // The remembered click lambda captures aan and bijWissel. It is rebuilt when the bijWissel
        // slot reads 16384 (changed) or the aan slot reads 4 (changed), because an old lambda
        // would pass the negation of an old aan.
        val opnieuw = ((vlaggen and 0xe000) == 16384) or ((vlaggen and 0xe) == 4)
        var klik = k.rememberedValue()
        if (opnieuw || klik === ComposerSentinels.empty) {
            klik = Callback0 {
                bijWissel.invoke(!aan)
                NoResult.value
            }
            k.updateRememberedValue(klik)
        }
        // The whole bordered area is the click target. The 5 padding comes after clickable, so it
        // shrinks the content area and not the touch area.
        val klikbaar = ModifierOps.padding(ModifierOps.clickable(omlijnd, false, null, klik as Callback0, 15), 5.0f)
        // Each layout node is created when the composer is inserting and reused otherwise, then
        // gets its measure policy, composition locals, key hash and modifier in that order. The
        // same sequence repeats for the label row and the knob box.
        val boxBeleid = BoxLayout.policy(Alignments.switchBox, false)
        val hash = k.compoundKeyHash.hashCode()
        val locals = k.currentLocals()
        val boxModifier = ModifierTools.materialize(k, klikbaar)
        val maak = NodeOps.create
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(maak)
        } else {
            k.useNode()
        }
        val zetBeleid = NodeOps.setPolicy
        NodeUpdater.set(k, zetBeleid, boxBeleid)
        val zetLocals = NodeOps.setLocals
        NodeUpdater.set(k, zetLocals, locals)
        val zetHash = NodeOps.setKeyHash
        NodeUpdater.set(k, zetHash, hash)
        val hashControle = NodeOps.keyHashSetter
        NodeUpdater.runSetter(k, hashControle)
        val zetModifier = NodeOps.setModifier
        NodeUpdater.set(k, zetModifier, boxModifier)

        // Rij met de "OFF"- en "ON"-labels onder de knop.
        val vullend = SizeOps.fillAll
        // The label row fills the box and is emitted before the knob. The knob, emitted later in
        // the same box, is drawn over whichever label it currently covers.
        val rijBeleid = RowLayout.policy(Arrangements.labelSpacing, Alignments.labelRow, k, 54)
        val rijHash = k.compoundKeyHash.hashCode()
        val rijLocals = k.currentLocals()
        val rijModifier = ModifierTools.materialize(k, vullend)
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(maak)
        } else {
            k.useNode()
        }
        NodeUpdater.set(k, zetBeleid, rijBeleid)
        NodeUpdater.set(k, zetLocals, rijLocals)
        NodeUpdater.set(k, zetHash, rijHash)
        NodeUpdater.runSetter(k, hashControle)
        NodeUpdater.set(k, zetModifier, rijModifier)
        val uitKleur = ColorMaker.fromLong(4287269514L)
        val uitGrootte = TextUnits.sp(14)
        val gewicht = FontWeightValue.strong
        // OFF gets 14 of start padding and ON gets 16 of end padding, which keeps both labels away
        // from the rounded ends.
        val uitRuimte = ModifierOps.paddingSides(basis, 14.0f, 0.0f, 0.0f, 0.0f, 14)
        val lettertype = FontFamilies.labelFont
        TextLabel.show("OFF", uitRuimte, uitKleur, uitGrootte, gewicht, lettertype, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597878, 0, 261928)
        val aanKleur = ColorMaker.fromLong(4287269514L)
        val aanGrootte = TextUnits.sp(14)
        TextLabel.show("ON", ModifierOps.paddingSides(basis, 0.0f, 0.0f, 16.0f, 0.0f, 11), aanKleur, aanGrootte, gewicht,
            lettertype, 0L, null, 0L, 0, false, 0, 0, null, k, 1597878, 0, 261928)
        // Closes the label row node before the knob box is opened beside it in the same parent.
        k.endGroup(true)

        // De schuivende knop zelf.
        val knopModifier = UiHelpers.background(
            ClipOps.clip(
                ShadowOps.shadow(
                    SizeOps.width(ModifierTools.offset(basis, (verschuiving.value as DpValue).value, 0.0f, 2), knopBreedte)
                        .then(SizeOps.fillHeight),
                    6.0f,
                    ShapeMaker.rounded(11.0f),
                ),
                ShapeMaker.rounded(11.0f),
            ),
            ColorMaker.fromLong(if (aan) 4283058762L else 4281216558L),
            vorm,
        )
        // The knob box is offset by the animated value, given the computed knob width and the full
        // height, then shadowed, clipped to an 11 rounding and filled with one of two fixed
        // colours chosen by aan.
        val knopBeleid = BoxLayout.policy(Alignments.knobBox, false)
        val knopHash = k.compoundKeyHash.hashCode()
        val knopLocals = k.currentLocals()
        val knopMaterie = ModifierTools.materialize(k, knopModifier)
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(maak)
        } else {
            k.useNode()
        }
        NodeUpdater.set(k, zetBeleid, knopBeleid)
        NodeUpdater.set(k, zetLocals, knopLocals)
        NodeUpdater.set(k, zetHash, knopHash)
        NodeUpdater.runSetter(k, hashControle)
        NodeUpdater.set(k, zetModifier, knopMaterie)
        val stip = SizeOps.size(20.0f)
        val rond = ShapeMaker.circle
        // The round indicator of size 20 inside the knob takes the caller's knopKleur, which
        // HoofdScherm derives from the connection state.
        val stipGevuld = UiHelpers.background(ClipOps.clip(stip, rond), knopKleur, vorm)
        BoxLayout.emptyBox(BorderOps.border(2.0f, ColorMaker.fromInt(855638016), stipGevuld, rond), k, 0)
        // These two endGroup(true) calls close the knob box and then the outer box, the two nodes
        // still open at this point.
        k.endGroup(true)
        k.endGroup(true)
    } else {
        // Nothing changed and nothing forced a run, so the composer keeps what it emitted last
        // time.
        k.skipToGroupEnd()
    }
    // The restart lambda is registered only when a scope comes back. It passes the resolved width
    // and height together with the same standaard bits, so defaults resolve to the same 190 by 74
    // again, and it sets bit 0 so the skip check cannot skip.
    val scope = k.endRestartGroup()
    if (scope != null) {
        val vasteBreedte = breedte
        val vasteHoogte = hoogte
        scope.update = { handle, _ ->
            AanUitSchakelaar(aan, knopKleur, vasteBreedte, vasteHoogte, bijWissel, handle,
                UiHelpers.updateChangedFlags(gewijzigd or 1), standaard)
            NoResult.value
        }
    }
}

// De schakelaar voor de Compose-schermen.
@Composable
internal fun AanUitSchakelaar(aan: Boolean, knopKleur: Color, breedte: Dp, hoogte: Dp, bijWissel: (Boolean) -> Unit) =
    AanUitSchakelaar(aan, knopKleur.value.toLong(), breedte.value, hoogte.value, { bijWissel(it as Boolean) },
        k50(currentComposer), 0, 0)

// Toont de upgrade-opties voor de huidige rang, of de stand van de winkel als kopen nu niet kan.
private fun AankoopBlok(
    rang: Rang,
    stand: ProAankoop.Stand,
    prijzen: Map<String, String>,
    bijKoop: Callback1,
    composerHandle: ComposerHandle,
    gewijzigd: Int,
) {
    // Uses the same scheme as the switch. rang and stand are compared by ordinal, prijzen and
    // bijKoop by instance, and each fills its slot with the unchanged or changed value.
    val k = composerHandle as ComposerBackend
    k.startRestartGroup(-867863521)
    var vlaggen: Int
    if ((gewijzigd and 6) == 0) {
        vlaggen = (if (k.changedInt(rang.ordinal)) 4 else 2) or gewijzigd
    } else {
        vlaggen = gewijzigd
    }
    if ((gewijzigd and 0x30) == 0) {
        vlaggen = vlaggen or (if (k.changedInt(stand.ordinal)) 32 else 16)
    }
    if ((gewijzigd and 0x180) == 0) {
        vlaggen = vlaggen or (if (k.changedInstance(prijzen)) 256 else 128)
    }
    if ((gewijzigd and 0xc00) == 0) {
        vlaggen = vlaggen or (if (k.changedInstance(bijKoop)) 2048 else 1024)
    }
    // 0x493 tests bit 0 and the lower bit of the four slots (1, 16, 128, 1024). The result 1170 =
    // 2 + 16 + 128 + 1024 means all four are unchanged and no run is forced, which is the only
    // case where the block is skipped.
    if (k.shouldExecute(vlaggen and 1, (vlaggen and 0x493) != 1170)) {
        // Builds a rounded, filled, full-width card with 16 padding; the column inside it spaces
        // its children 10 apart.
        val blokModifier = ModifierOps.padding(
            UiHelpers.background(ClipOps.clip(SizeOps.fillWidth, ShapeMaker.rounded(10.0f)), ColorMaker.fromLong(4279640890L),
                ModifierOps.plainShape),
            16.0f,
        )
        val kolomBeleid = ColumnLayout.policy(SpacedArrangement(10.0f, AlignmentRule(0)), Alignments.blockColumn, k, 6)
        val hash = k.compoundKeyHash.hashCode()
        val locals = k.currentLocals()
        val kolomModifier = ModifierTools.materialize(k, blokModifier)
        val maak = NodeOps.create
        k.startReusableNode()
        if (k.inserting) {
            k.createNode(maak)
        } else {
            k.useNode()
        }
        NodeUpdater.set(k, NodeOps.setPolicy, kolomBeleid)
        NodeUpdater.set(k, NodeOps.setLocals, locals)
        NodeUpdater.set(k, NodeOps.setKeyHash, hash)
        NodeUpdater.runSetter(k, NodeOps.keyHashSetter)
        NodeUpdater.set(k, NodeOps.setModifier, kolomModifier)
        val gratis = Rang.FREE
        // FREE sees an offer for more channels, and every other rang is pointed at Ultra.
        val kop = if (rang == gratis) "Get more channels" else "Go further with Ultra"
        val gewicht = FontWeightValue.strong
        val kopGrootte = TextUnits.sp(17)
        TextLabel.show(kop, null, TextColors.heading, kopGrootte, gewicht, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597824, 0, 262058)
        // Only FREE has its own wording; any other rang gets the Pro description.
        val uitleg = when (rang) {
            Rang.FREE -> "You are on Free: 40 channels, 30 seconds per transmission and no encryption key."
            else -> "You are on Pro: 80 channels, 120 seconds per transmission and keys up to 12 characters."
        }
        val uitlegGrootte = TextUnits.sp(13)
        TextLabel.show(uitleg, null, ColorMaker.fromLong(4290496214L), uitlegGrootte, null, null, 0L, null, 0L, 0, false, 0,
            0, null, k, 24960, 0, 262122)
        // Each store state gets its own replace group with a fixed key, so switching between
        // states swaps whole groups instead of reusing slots of a different shape. Pending,
        // checking/unknown and unavailable show only a line of text; every other stand shows the
        // purchase buttons.
        when (stand) {
            ProAankoop.Stand.IN_BEHANDELING -> {
                k.startReplaceGroup(-583935912)
                val grootte = TextUnits.sp(13)
                TextLabel.show("Payment is still being processed. The upgrade switches on as soon as it completes.",
                    null, ColorMaker.fromLong(4294951175L), grootte, null, null, 0L, null, 0L, 0, false, 0, 0, null, k,
                    24966, 0, 262122)
                k.endGroup(false)
            }
            ProAankoop.Stand.BEZIG, ProAankoop.Stand.ONBEKEND -> {
                k.startReplaceGroup(-583693554)
                val grootte = TextUnits.sp(13)
                TextLabel.show("Checking the store\u2026", null, TextColors.status, grootte, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, k, 24966, 0, 262122)
                k.endGroup(false)
            }
            ProAankoop.Stand.NIET_BESCHIKBAAR -> {
                k.startReplaceGroup(-583547978)
                val grootte = TextUnits.sp(13)
                TextLabel.show("In-app purchases are not available on this device or build.", null, TextColors.status,
                    grootte, null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24966, 0, 262122)
                k.endGroup(false)
            }
            else -> {
                k.startReplaceGroup(-583348927)
                val leeg = ComposerSentinels.empty
                // The Pro offer exists only for FREE. For any other rang an empty replace group
                // with its own key is opened instead, so both branches close with the same
                // endGroup.
                if (rang == gratis) {
                    k.startReplaceGroup(-583331536)
                    // A product without a loaded price gives null, and UpgradeKnop then shows the
                    // label without a price.
                    val proPrijs = prijzen["pro_upgrade"]
                    // (vlaggen and 0x1c00) == 2048 means the bijKoop slot reported a change. The
                    // click lambda captures bijKoop, so it is rebuilt in that case.
                    val opnieuw = (vlaggen and 0x1c00) == 2048
                    var proKlik = k.rememberedValue()
                    if (opnieuw || proKlik === leeg) {
                        proKlik = Callback0 {
                            bijKoop.invoke("pro_upgrade")
                            NoResult.value
                        }
                        k.updateRememberedValue(proKlik)
                    }
                    UpgradeKnop("Pro",
                        "80 channels \u00b7 120 s per transmission \u00b7 encryption key up to 12 characters",
                        proPrijs, proKlik as Callback0, k, 54)
                } else {
                    k.startReplaceGroup(-627916883)
                }
                k.endGroup(false)
                // FREE buys Ultra directly. Other rangs use the product that charges only the
                // difference, which the description line mentions.
                val product: String
                if (rang == gratis) {
                    product = "ultra_upgrade"
                } else {
                    product = "ultra_from_pro"
                }
                val omschrijving = "120 channels \u00b7 no time limit per transmission \u00b7 encryption key up to 32 characters" +
                    (if (rang != gratis) " \u00b7 you only pay the difference" else "")
                val ultraPrijs = prijzen[product]
                val opnieuw = (vlaggen and 0x1c00) == 2048
                // The Ultra lambda also captures product. It is rebuilt when the product id
                // changes (rang moved between FREE and another rang) or when bijKoop changed.
                val productGewijzigd = k.changed(product) or opnieuw
                var ultraKlik = k.rememberedValue()
                if (productGewijzigd || ultraKlik === leeg) {
                    ultraKlik = Callback0 {
                        bijKoop.invoke(product)
                        NoResult.value
                    }
                    k.updateRememberedValue(ultraKlik)
                }
                UpgradeKnop("Ultra", omschrijving, ultraPrijs, ultraKlik as Callback0, k, 6)
                k.endGroup(false)
            }
        }
        k.endGroup(true)
    } else {
        k.skipToGroupEnd()
    }
    val scope = k.endRestartGroup()
    if (scope != null) {
        // Calls AankoopBlok again with the same arguments and bit 0 set, so a restart always runs
        // the body.
        scope.update = { handle, _ ->
            AankoopBlok(rang, stand, prijzen, bijKoop, handle, UiHelpers.updateChangedFlags(gewijzigd or 1))
            NoResult.value
        }
    }
}

// Het aankoopblok voor de Compose-schermen.
@Composable
internal fun AankoopBlok(rang: Rang, stand: ProAankoop.Stand, prijzen: Map<String, String>, bijKoop: (String) -> Unit) =
    AankoopBlok(rang, stand, prijzen, { bijKoop(it as String) }, k50(currentComposer), 0)

/**
 * Top-level radio screen. It collects the PortoStaat flows it needs plus Editie.rang, runs the
 * blink and countdown effects, and then shows either the settings screen, the channel info panel
 * or the key panel (each returns early), or the main layout, with the channel picker dialog on top
 * when open.
 */
@Composable
fun HoofdScherm(
    instellingen: Instellingen,
    heeftMicrofoon: () -> Boolean,
    vraagPermissies: () -> Unit,
    vraagAchtergrondVrijstelling: () -> Unit,
    koopPro: (String) -> Unit,
    vraagBluetoothToestemming: () -> Unit
) {
    val context = LocalContext.current
    // Each collectAsState subscription recomposes this function when its flow emits. The values
    // are handed down wrapped in rememberUpdatedState, and hoofdSchermInhoud reads them through
    // .value.
    val verbinding by PortoState.verbinding.collectAsState()
    val kanaal by PortoState.kanaal.collectAsState()
    val leden by PortoState.leden.collectAsState()
    val spreker by PortoState.spreker.collectAsState()
    val zendt by PortoState.zendt.collectAsState()
    val niveau by PortoState.niveau.collectAsState()
    val melding by PortoState.melding.collectAsState()
    val eigenId by PortoState.eigenId.collectAsState()
    val fout by PortoState.fout.collectAsState()
    val versleuteld by PortoState.versleuteld.collectAsState()
    val scan by PortoState.scan.collectAsState()
    val scanLeden by PortoState.scanLeden.collectAsState()
    val codec by PortoState.codec.collectAsState()
    val route by PortoState.route.collectAsState()
    val routes by PortoState.routes.collectAsState()
    val geweigerd by PortoState.geweigerd.collectAsState()
    val shard by PortoState.shard.collectAsState()
    val sprekerMerk by PortoState.sprekerMerk.collectAsState()
    val eigenMerk by PortoState.eigenMerk.collectAsState()
    val eigenSoort by PortoState.eigenSoort.collectAsState()
    val sprekerSoort by PortoState.sprekerSoort.collectAsState()
    // Kalender.nu() runs once while HoofdScherm stays in composition, so the seasonal decoration
    // does not change until the screen is built anew.
    val heute = remember { Kalender.nu() }

    // Toets zit vast of toggelt (Instellingen.pttToggle)
    val pttToggleState = remember { mutableStateOf(instellingen.pttToggle) }
    // Local copy of the toggle setting, read by the talk button and its labels. It is refreshed
    // from instellingen when the settings screen closes.
    var pttToggle by pttToggleState

    val knipperState = remember { mutableStateOf(false) }
    var knipper by knipperState
    // Bij een weigering (geweigerd != 0) knippert het display zes keer
    LaunchedEffect(geweigerd) {
        // geweigerd 0 means no refusal. The effect is keyed on the value, so a new non-zero value
        // restarts the blinking, while the same value again does not.
        if (geweigerd == 0L) return@LaunchedEffect
        // Six toggles 180 ms apart give three on-off cycles when starting from off, about 1.1 s in
        // all. The final assignment leaves the warning off whatever state it started in.
        repeat(6) {
            knipper = !knipper
            delay(180L)
        }
        knipper = false
    }

    val spreker2 by PortoState.sprekerLand.collectAsState()
    val zendEinde by PortoState.zendEinde.collectAsState()
    // The key button is enabled for every rang except FREE.
    val rang by Editie.rang.collectAsState()
    val nietGratis = rang != Rang.FREE

    // Resterende zendtijd in seconden, zolang er gezonden wordt
    val restSecondenState = remember { mutableIntStateOf(0) }
    var restSeconden by restSecondenState
    LaunchedEffect(zendt, zendEinde) {
        // Recomputed every 250 ms while transmitting with a positive end time. Integer division
        // plus one rounds up: 2500 ms left shows 3 and 1 ms left shows 1. Because division
        // truncates toward zero, up to 999 ms past the end still shows 1 before the value reaches
        // 0.
        while (zendt && zendEinde > 0L) {
            restSeconden = ((zendEinde - System.currentTimeMillis()) / 1000L + 1L).toInt()
                .coerceAtLeast(0)
            delay(250L)
        }
        // Reached when transmission stops or zendEinde is not positive; with 0 the status line
        // shows plain "Transmitting…".
        restSeconden = 0
    }

    // Zolang de instellingen niet compleet zijn, eerst het instellingen-scherm
    val toonInstellingenState = remember { mutableStateOf(!instellingen.compleet) }
    var toonInstellingen by toonInstellingenState
    // Each panel flag is also handed to hoofdSchermInhoud, so its buttons can open the panel; the
    // panel's close callback sets the flag back to false.
    val toonKanaalinfoState = remember { mutableStateOf(false) }
    var toonKanaalinfo by toonKanaalinfoState
    val toonSleutelState = remember { mutableStateOf(false) }
    var toonSleutel by toonSleutelState
    val toonKanaalKiezerState = remember { mutableStateOf(false) }
    var toonKanaalKiezer by toonKanaalKiezerState

    // Checked in a fixed order, and each returns before the main layout: incomplete settings win
    // over everything, then channel info, then the key panel.
    if (toonInstellingen) {
        InstellingenScherm(instellingen, koopPro) {
            // InstellingenScherm writes pttToggle straight into instellingen, so the local copy is
            // refreshed before leaving settings.
            pttToggle = instellingen.pttToggle
            toonInstellingen = false
        }
        return
    }

    if (toonKanaalinfo) {
        // verbonden is true only for VERBONDEN; VERBINDEN counts as not connected in the panel.
        KanaalinfoPaneel(
            kanaal,
            leden,
            eigenId,
            spreker,
            versleuteld,
            verbinding == Verbinding.VERBONDEN,
            { toonKanaalinfo = false }
        )
        return
    }
    if (toonSleutel) {
        SleutelPaneel(instellingen) { toonSleutel = false }
        return
    }
    // The channel picker does not return. It is a dialog drawn over the main layout, which is
    // still composed below it.
    if (toonKanaalKiezer) {
        KanaalKiezer(
            kanaal,
            AANTAL_KANALEN,
            { toonKanaalKiezer = false }
        ) {
            // The order is: close the picker, stop any scan, play the tick, then change channel.
            // The channel number goes to the service as the extra argument of KANAAL.
            toonKanaalKiezer = false
            // Loopt er een scan, dan die eerst stoppen
            if (scan) PortoService.stuur(context, "nl.ralbelia.trxptt.SCAN_STOP")
            Geluiden.kanaalTik()
            PortoService.stuur(context, "nl.ralbelia.trxptt.KANAAL", it)
        }
    }

    // BoxWithConstraints supplies maxWidth and maxHeight inside the safe-drawing insets, and
    // hoofdSchermInhoud sizes itself from them.
    BoxWithConstraints(modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing)) {
        // Panel flags, the blink flag, the countdown and the toggle are passed as mutable state so
        // the content can read and set them; all other values go in as read-only State.
        // schakelVerbinding passes verbinding == LOS as aan, so a flip while off asks to switch
        // on, and a flip in any other state asks to switch off.
        hoofdSchermInhoud(
            seizoen = heute,
            heeftMicrofoon = heeftMicrofoon,
            vraagPermissies = vraagPermissies,
            laatLos = { PortoService.stuur(context, "nl.ralbelia.trxptt.PTT_UP") },
            context = context,
            instellingen = instellingen,
            verbinding = rememberUpdatedState(verbinding),
            shard = rememberUpdatedState(shard),
            mijnOpmaak = rememberUpdatedState(eigenSoort),
            mijnNaamGemarkeerd = rememberUpdatedState(eigenMerk),
            toonInstellingen = toonInstellingenState,
            fout = rememberUpdatedState(fout),
            zendt = rememberUpdatedState(zendt),
            kanaal = rememberUpdatedState(kanaal),
            toonKanaalKiezer = toonKanaalKiezerState,
            kanaalWaarschuwing = knipperState,
            spreker = rememberUpdatedState(spreker),
            scant = rememberUpdatedState(scan),
            aantalHier = rememberUpdatedState(scanLeden),
            deelnemers = rememberUpdatedState(leden),
            codec = rememberUpdatedState(codec),
            versleuteld = rememberUpdatedState(versleuteld),
            sleutelKnopActief = nietGratis,
            toonKanaalInfo = toonKanaalinfoState,
            toonSleutel = toonSleutelState,
            aftel = restSecondenState,
            sprekerOpmaak = rememberUpdatedState(sprekerSoort),
            sprekerLand = rememberUpdatedState(spreker2),
            sprekerGemarkeerd = rememberUpdatedState(sprekerMerk),
            waarschuwing = rememberUpdatedState(melding),
            niveau = rememberUpdatedState(niveau),
            tikModus = pttToggleState,
            schakelVerbinding = {
                aanUitGewisseld(heeftMicrofoon, vraagPermissies, vraagAchtergrondVrijstelling, context, verbinding == Verbinding.LOS)
            },
            volgendeRoute = { luidsprekerKnopGeklikt(vraagBluetoothToestemming, context) },
            route = rememberUpdatedState(route),
            routes = rememberUpdatedState(routes)
        )
    }
}

/**
 * Colours of the seven-segment channel display, also used for the LCD panel of the button learning
 * screen.
 */
private val LcdAchtergrond = Color(0xFF0B1A0E)
private val LcdCijfer = Color(0xFF7CFFA0)
private val LcdRand = Color(0xFF2E4A34)
/**
 * Name colour for entries whose merk flag is set, used for your own name, the speaker and the
 * channel info rows.
 */
private val Merktint = Color(0xFFE8B53A)

// Inhoud van het hoofdscherm; de maten volgen de beschikbare ruimte.
@Composable
private fun BoxWithConstraintsScope.hoofdSchermInhoud(
    seizoen: Seizoen,
    heeftMicrofoon: () -> Boolean,
    vraagPermissies: () -> Unit,
    laatLos: () -> Unit,
    context: Context,
    instellingen: Instellingen,
    verbinding: State<Verbinding>,
    shard: State<Int>,
    mijnOpmaak: State<String?>,
    mijnNaamGemarkeerd: State<Boolean>,
    toonInstellingen: MutableState<Boolean>,
    fout: State<String?>,
    zendt: State<Boolean>,
    kanaal: State<Int>,
    toonKanaalKiezer: MutableState<Boolean>,
    kanaalWaarschuwing: MutableState<Boolean>,
    spreker: State<String?>,
    scant: State<Boolean>,
    aantalHier: State<Int>,
    deelnemers: State<List<*>>,
    codec: State<String>,
    versleuteld: State<Boolean>,
    sleutelKnopActief: Boolean,
    toonKanaalInfo: MutableState<Boolean>,
    toonSleutel: MutableState<Boolean>,
    aftel: MutableIntState,
    sprekerOpmaak: State<String?>,
    sprekerLand: State<String>,
    sprekerGemarkeerd: State<Boolean>,
    waarschuwing: State<String?>,
    niveau: State<Float>,
    tikModus: MutableState<Boolean>,
    schakelVerbinding: () -> Unit,
    volgendeRoute: () -> Unit,
    route: State<Route>,
    routes: State<List<Route>>,
) {
    // Below 660 dp of width the layout switches to tighter margins, smaller digits and lower
    // buttons. The talk button size is the smaller of 52 % of the height and 27 % of the width,
    // clamped to 112..200. For example, 400 × 800 gives min(416, 108) = 108, raised to 112, and
    // 900 × 400 gives min(208, 243) = 208, lowered to 200.
    val krap = maxWidth < 660.dp
    val zijranden = if (krap) 12.dp else 20.dp
    // De praatknop schaalt mee met het scherm, binnen vaste grenzen.
    val knopMaat = minOf(maxHeight * 0.52f, maxWidth * 0.27f).coerceIn(112.dp, 200.dp)
    val kanaalKnopHoogte = if (krap) 66.dp else 88.dp
    val cijferGrootte = (if (krap) 40 else 58).sp

    // Drawn before the column, so the seasonal decoration sits behind the controls.
    Versiering(seizoen)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = zijranden, vertical = if (krap) 8.dp else 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Bovenbalk: verbindingsstatus en eigen naam, rechts de instellingen
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                // The shard number is shown only when it is positive.
                val verbindStatus = when (verbinding.value) {
                    Verbinding.LOS -> "Off"
                    Verbinding.VERBINDEN -> "Connecting…"
                    Verbinding.VERBONDEN -> if (shard.value > 0) "Connected [Shard ${shard.value}]" else "Connected"
                }
                val verbindStatusKleur = when (verbinding.value) {
                    Verbinding.VERBINDEN -> Color(0xFFFFC107)
                    Verbinding.VERBONDEN -> Color(0xFF4CAF50)
                    else -> Color.Gray
                }
                Text(
                    text = verbindStatus,
                    color = verbindStatusKleur,
                    fontWeight = FontWeight.Bold,
                )

                // Your own name is shortened by Naamweergave.kort, drawn in your own opmaak and
                // highlighted when marked.
                val mijnKort = Naamweergave.kort(instellingen.bijnaam)
                NaamTekst(
                    mijnKort,
                    mijnOpmaak.value,
                    textSize = 16.sp,
                    kleur = if (mijnNaamGemarkeerd.value) Merktint else Color.White,
                )
            }
            PaneelKnop("SETTINGS", Modifier.width(120.dp)) {
                kopKnopGeklikt(toonInstellingen)
            }
        }

        // Errors are hidden once connected, so an error left from a failed attempt disappears
        // after a successful connection.
        if (verbinding.value != Verbinding.VERBONDEN) {
            val foutTekst = fout.value
            if (foutTekst != null) {
                Text(
                    text = foutTekst,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = Color(0xFFFF8A65),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Spacer(Modifier.height(if (krap) 8.dp else 14.dp))
        Text(
            "CHANNEL",
            modifier = Modifier.padding(bottom = 4.dp),
            color = LcdCijfer.copy(alpha = .75f),
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 4.sp,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            KanaalKnop("▼", Modifier.weight(1f), kanaalKnopHoogte) {
                // While transmitting the channel stays and "Release PTT first" shows; the step
                // wraps within 1..AANTAL_KANALEN.
                vorigKanaalGeklikt(context, zendt, kanaal)
            }

            // Tapping the display opens the channel picker. While PTT is held it shows the warning
            // instead.
            Box(
                modifier = Modifier
                    .weight(2.2f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(LcdAchtergrond)
                    .border(2.dp, LcdRand, RoundedCornerShape(10.dp))
                    .clickable {
                        kanaalKnopGeklikt(zendt, toonKanaalKiezer)
                    }
                    .padding(vertical = if (krap) 10.dp else 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                val cijferHoogte = if (krap) 46.dp else 60.dp
                // Digit width is 0.56 of the height: 60 high gives 33.6 wide, and 46 high gives
                // about 25.8.
                val cijferBreedte = cijferHoogte * 0.56f
                // Rood bij een kanaalwaarschuwing, oranje zolang een ander praat
                val cijferKleur = if (kanaalWaarschuwing.value) {
                    Color(0xFFFF3B30)
                } else if (spreker.value != null && !zendt.value) {
                    Color(0xFFFFA726)
                } else {
                    LcdCijfer
                }
                // While off, three dim dashes replace the number. Otherwise three digits are
                // drawn, with a ghost colour at 10 % alpha for unlit segments.
                if (verbinding.value == Verbinding.LOS) {
                    ZevenSegmentStreepjes(3, LcdCijfer.copy(alpha = .35f), cijferBreedte, cijferHoogte)
                } else {
                    ZevenSegmentGetal(kanaal.value, 3, cijferKleur, cijferKleur.copy(alpha = .10f), cijferBreedte, cijferHoogte)
                }
            }

            KanaalKnop("▲", Modifier.weight(1f), kanaalKnopHoogte) {
                volgendKanaalGeklikt(context, zendt, kanaal)
            }
        }

        // The first match wins: scanning shows the count heard during the scan, then comes not
        // connected, then alone, then the member count. Example: connected with 4 members and no
        // scan shows "4 on channel".
        Text(
            text = if (scant.value) "scanning · " + if (aantalHier.value == 1) "1 here" else "${aantalHier.value} here"
            else if (verbinding.value != Verbinding.VERBONDEN) "— — —"
            else if (deelnemers.value.size <= 1) "only you"
            else "${deelnemers.value.size} on channel",
            modifier = Modifier.padding(top = 6.dp),
            color = LcdCijfer.copy(alpha = .7f),
            fontSize = 13.sp,
            fontFamily = FontFamily.Monospace,
        )

        // Shown only while transmitting, and only when the codec name is not blank and does not
        // start with "AMR-WB 12"; any other codec is reported as reduced quality.
        if (zendt.value && !codec.value.isBlank() && !codec.value.startsWith("AMR-WB 12")) {
            Text(
                text = "Reduced quality · ${codec.value}",
                modifier = Modifier.padding(top = 6.dp),
                color = Color(0xFFF9A825),
                fontSize = 12.sp,
            )
        }

        if (versleuteld.value) {
            Text(
                text = "Encrypted",
                modifier = Modifier.padding(top = 8.dp),
                color = Slotgroen,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // Knoppenrij onder de kanaalregel
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            PaneelKnop("CHANNEL\nINFO", Modifier.weight(1f)) {
                linkerScanRijKnopGeklikt(toonKanaalInfo)
            }
            // Scan can be started or stopped only while connected and not transmitting. During a
            // scan the button turns amber and reads STOP SCAN.
            PaneelKnop(
                if (scant.value) "STOP\nSCAN" else "SCAN",
                Modifier.weight(1f),
                verbinding.value == Verbinding.VERBONDEN && !zendt.value,
                if (scant.value) Color(0xFFF9A825) else null,
            ) {
                scanKnopGeklikt(context, scant)
            }
            // The key button is enabled by rang, not by the connection, and turns dark green while
            // encryption is active.
            PaneelKnop(
                if (versleuteld.value) "KEY\nSET" else "SET\nKEY",
                Modifier.weight(1f),
                sleutelKnopActief,
                if (versleuteld.value) Color(0xFF1B5E20) else null,
            ) {
                rechterScanRijKnopGeklikt(toonSleutel)
            }
        }

        // Statusregel: scannen, zenden of wie er praat
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (krap) 34.dp else 44.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Priority order: scanning, then your own transmission, then someone else talking;
            // otherwise a blank line fills the fixed-height box.
            if (scant.value) {
                Text("Scanning channels…", color = Color(0xFFF9A825), fontSize = 19.sp, fontWeight = FontWeight.Bold)
            } else if (zendt.value) {
                // While a countdown runs, the remaining seconds are shown. In the last five
                // seconds the text changes from red to a lighter orange.
                val over = if (aftel.intValue > 0) "Transmitting…  ${aftel.intValue}s left" else "Transmitting…"
                val resterend = aftel.intValue
                Text(
                    over,
                    color = if (resterend in 1..5) Color(0xFFFF7043) else Color(0xFFE53935),
                    fontSize = if (krap) 18.sp else 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else if (spreker.value != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val sprekerNaam = spreker.value ?: ""
                    // A style-specific symbol from Opmaak takes precedence over the speaker's
                    // country flag, and an empty result shows no flag.
                    val vlag = Opmaak.tekenVoor(sprekerOpmaak.value) ?: Landen.vlag(sprekerLand.value)
                    if (vlag.length > 0) {
                        Text("$vlag ", fontSize = if (krap) 18.sp else 22.sp)
                    }
                    NaamTekst(
                        sprekerNaam,
                        sprekerOpmaak.value,
                        textSize = if (krap) 18.sp else 22.sp,
                        isSmaller = true,
                        kleur = if (sprekerGemarkeerd.value) Merktint else Color(0xFF4CAF50),
                    )
                    Text(
                        " is talking",
                        color = if (sprekerGemarkeerd.value) Merktint else Color(0xFF4CAF50),
                        fontSize = if (krap) 18.sp else 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                // A single space keeps one line of text in the box when nothing is happening.
                Text(" ", fontSize = 17.sp)
            }
        }

        val waarschuwingTekst = waarschuwing.value
        if (waarschuwingTekst != null) {
            Text(
                text = waarschuwingTekst,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFFC107),
                textAlign = TextAlign.Center,
            )
            // Keyed on the text, so a new warning restarts the timer. When the warning becomes
            // null, the effect leaves composition and is cancelled.
            LaunchedEffect(waarschuwingTekst) {
                verwijderMeldingNaVertraging()
            }
        }

        // The two weighted spacers split the free height evenly, which centres the talk button and
        // its hint.
        Spacer(Modifier.weight(1f))

        // Praatknop: groeit mee met het geluidsniveau tijdens het zenden
        val knopKleur by animateColorAsState(
            when {
                // Order matters: your own transmission (red) beats disconnected (grey), which
                // beats someone else talking (brown). Colour changes are animated.
                zendt.value -> Color(0xFFE53935)
                verbinding.value != Verbinding.VERBONDEN -> Color(0xFF424242)
                spreker.value != null -> Color(0xFF6D4C41)
                else -> Color(0xFF1E88E5)
            }
        )
        // While transmitting, the button grows by up to 22 % of knopMaat times niveau. Example:
        // knopMaat 200 and niveau 0.5 give 200 + 200 · 0.22 · 0.5 = 222. The pointer handler is
        // installed again when verbinding or the tap mode changes.
        Box(
            modifier = Modifier
                .size(knopMaat * 0.22f * (if (zendt.value) niveau.value else 0f) + knopMaat)
                .clip(CircleShape)
                .background(knopKleur)
                .pointerInput(verbinding.value, tikModus.value, PttToetsHandler(tikModus, heeftMicrofoon, vraagPermissies, context)),
            contentAlignment = Alignment.Center,
        ) {
            // STOP in tap mode and RELEASE in hold mode tell the user how to end the transmission.
            val knopTekst = if (zendt.value) {
                if (tikModus.value) "STOP" else "RELEASE"
            } else {
                "PTT"
            }
            Text(
                knopTekst,
                color = Color.White,
                fontSize = (if (krap) 24 else 30).sp,
                fontWeight = FontWeight.Black,
            )
            // On KONINGSDAG a crown sized at 30 % of the button sits at its top, moved down by 12
            // % of the button size.
            if (seizoen == Seizoen.KONINGSDAG) {
                KroontjeOpKnop(
                    Modifier
                        .size(knopMaat * 0.3f)
                        .align(Alignment.TopCenter)
                        .offset(y = knopMaat * 0.12f)
                )
            }
        }

        val label = if (tikModus.value) "Tap to talk, tap again to stop" else "Hold to talk"
        Text(
            text = label,
            modifier = Modifier.padding(top = if (krap) 6.dp else 10.dp),
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(Modifier.weight(1f))

        // Onderste rij: aan/uit-schakelaar en audioroute
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // VERBINDEN counts as on, so the switch stays on while a connection is being made.
            val aan = verbinding.value != Verbinding.LOS
            val schakelaarBreedte = if (krap) 170.dp else 180.dp
            val schakelaarHoogte = if (krap) 66.dp else 72.dp
            val schakelaarKleur = when (verbinding.value) {
                Verbinding.LOS -> Color(0xFF3A2020)
                Verbinding.VERBINDEN -> Color(0xFFFFC107)
                Verbinding.VERBONDEN -> Slotgroen
            }
            // Switching off first sends PTT_UP through laatLos, so a held transmission is released
            // before the connection stops.
            AanUitSchakelaar(aan, schakelaarKleur, schakelaarBreedte, schakelaarHoogte) { nieuwAan ->
                if (!nieuwAan) laatLos()
                schakelVerbinding()
            }
            Spacer(Modifier.width(10.dp))
            // The when expressions cover all three routes. OORSTUK maps to null, which keeps the
            // default button colour.
            val routeLabel = when (route.value) {
                Route.LUIDSPREKER -> "SPEAKER"
                Route.OORSTUK -> "PHONE"
                Route.BLUETOOTH -> "BLUE\nTOOTH"
            }
            val routeKleur = when (route.value) {
                Route.LUIDSPREKER -> Color(0xFF2E7D32)
                Route.OORSTUK -> null
                Route.BLUETOOTH -> Color(0xFF1565C0)
            }
            // Route switching is enabled only when more than one route is available.
            PaneelKnop(routeLabel, Modifier.width(100.dp), routes.value.size > 1, routeKleur) {
                volgendeRoute()
            }
        }
    }
}

// --------------------------------------------------------------------------
// Knop-handlers van het hoofdscherm
// --------------------------------------------------------------------------

private fun kopKnopGeklikt(toon: MutableState<Boolean>) {
    toon.value = true
}

/**
 * Steps one channel down; wisselKanaal applies the PTT guard and the wrap.
 */
private fun vorigKanaalGeklikt(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>) {
    wisselKanaal(context, pttIngedrukt, kanaal, -1)
}

// Kanaalkeuze alleen openen als PTT niet ingedrukt is
private fun kanaalKnopGeklikt(pttIngedrukt: State<Boolean>, toon: MutableState<Boolean>) {
    // While PTT is held the picker stays closed, and the shared warning line explains why.
    if (pttIngedrukt.value) {
        PortoState.zetMelding("Release PTT first")
    } else {
        toon.value = true
    }
}

private fun volgendKanaalGeklikt(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>) {
    wisselKanaal(context, pttIngedrukt, kanaal, 1)
}

/**
 * Opens the channel info panel through the state HoofdScherm checks.
 */
private fun linkerScanRijKnopGeklikt(toon: MutableState<Boolean>) {
    toon.value = true
}

// Scan aan/uit wisselen
private fun scanKnopGeklikt(context: Context, scanAan: State<Boolean>) {
    // Sends the opposite of the current scan state. The tick plays before the request is sent.
    Geluiden.kanaalTik()
    PortoService.stuur(context,
        if (scanAan.value) "nl.ralbelia.trxptt.SCAN_STOP" else "nl.ralbelia.trxptt.SCAN_START")
}

/**
 * Opens the key panel; the button itself is disabled on FREE.
 */
private fun rechterScanRijKnopGeklikt(toon: MutableState<Boolean>) {
    toon.value = true
}

// Aan/uit-schakelaar: bij aanzetten eerst microfoontoestemming controleren
private fun aanUitGewisseld(
    heeftMicrofoon: () -> Boolean,
    vraagMicrofoon: () -> Unit,
    bijStart: () -> Unit,
    context: Context,
    aan: Boolean,
) {
    // aan is the requested state. Switching on plays the switch sound and then needs microphone
    // permission. Without it, the permission is requested, an error asks to switch on again, and
    // the service is not started. With it, the error is cleared, bijStart runs (the background
    // exemption request from HoofdScherm) and START is sent.
    if (aan) {
        Geluiden.schakelaarAan()
        if (!heeftMicrofoon()) {
            vraagMicrofoon()
            PortoState.zetFout("Microphone permission required \u2014 allow it and switch on again")
        } else {
            PortoState.zetFout(null)
            bijStart()
            PortoService.stuur(context, "nl.ralbelia.trxptt.START")
        }
    } else {
        // Switching off always clears any error and sends STOP.
        Geluiden.schakelaarUit()
        PortoState.zetFout(null)
        PortoService.stuur(context, "nl.ralbelia.trxptt.STOP")
    }
}

private fun luidsprekerKnopGeklikt(bijKlik: () -> Unit, context: Context) {
    // The Bluetooth permission callback runs on every tap, before the route change is requested.
    bijKlik()
    PortoService.stuur(context, "nl.ralbelia.trxptt.LUIDSPREKER")
}

// --------------------------------------------------------------------------
// Helpers
// --------------------------------------------------------------------------

// Kanaal met stap verschuiven, rondlopend binnen 1..AANTAL_KANALEN
private fun wisselKanaal(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>, stap: Int) {
    // No channel change while PTT is held; the warning line shows instead.
    if (pttIngedrukt.value) {
        PortoState.zetMelding("Release PTT first")
        return
    }
    val aantal = AANTAL_KANALEN
    // Shifts to zero-based, adds aantal so a step of −1 never goes negative under Kotlin's
    // sign-keeping %, then shifts back to one-based. With 40 channels, channel 1 down gives (0 − 1
    // + 40) % 40 + 1 = 40, and channel 40 up gives (39 + 1 + 40) % 40 + 1 = 1.
    val doel = (kanaal.value - 1 + stap + aantal) % aantal + 1
    Geluiden.kanaalTik()
    PortoService.stuur(context, "nl.ralbelia.trxptt.KANAAL", doel)
}

// --------------------------------------------------------------------------
// Panelen die het hoofdscherm en de instellingen openen
// --------------------------------------------------------------------------

// Start de service wanneer "Always on" aangezet wordt.
private fun maakWacht(context: Context) {
    // Only sends START. The always-on switch in InstellingenScherm calls it after its microphone
    // permission check.
    PortoService.stuur(context, "nl.ralbelia.trxptt.START")
}

// Pijlknop naast het kanaaldisplay, zo hoog als het display.
@Composable
private fun KanaalKnop(tekst: String, modifier: Modifier, hoogte: Dp, onClick: () -> Unit) {
    // No content padding, so the large arrow glyph fits the fixed height.
    Button(
        onClick = onClick,
        modifier = modifier.height(hoogte),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2C2C2C), contentColor = LcdCijfer),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(tekst, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}

// Kanaalkeuze: een raster 1..aantal, en een veld voor de extra kanalen van Kanaalkaart.
@Composable
private fun KanaalKiezer(kanaal: Int, aantal: Int, onTerug: () -> Unit, onKies: (Int) -> Unit) {
    // The typed text belongs to this dialog; getypt is null for empty input.
    var nummer by remember { mutableStateOf("") }
    val getypt = nummer.toIntOrNull()
    // GO is enabled only when Kanaalkaart.mag accepts the typed number for this channel count. The
    // grid itself covers 1..aantal only.
    val magGetypt = getypt != null && Kanaalkaart.INSTANCE.mag(getypt, aantal)
    AlertDialog(
        onDismissRequest = onTerug,
        confirmButton = {
            TextButton(onClick = { if (getypt != null) onKies(getypt) }, enabled = magGetypt) { Text("GO") }
        },
        dismissButton = { TextButton(onClick = onTerug) { Text("Close") } },
        title = { Text("Channel") },
        text = {
            Column {
                // Five columns in a scrolling grid 260 high; the current channel is drawn green
                // and bold.
                LazyVerticalGrid(GridCells.Fixed(5), Modifier.height(260.dp)) {
                    items(aantal) { i ->
                        val k = i + 1
                        TextButton(onClick = { onKies(k) }) {
                            Text(
                                "$k",
                                color = if (k == kanaal) Slotgroen else Color.White,
                                fontWeight = if (k == kanaal) FontWeight.Bold else FontWeight.Normal,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                    }
                }
                // Input keeps digits only, at most three: "1a2b34" becomes "123".
                OutlinedTextField(
                    nummer,
                    { nummer = it.filter(Char::isDigit).take(3) },
                    Modifier.fillMaxWidth(),
                    textStyle = LocalTextStyle.current.copy(color = Color.White),
                    label = { Text("Channel number") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
            }
        }
    )
}

// Wie er op het kanaal zit: vlag en naam in hun opmaak, jij, wie praat en of er versleuteld wordt.
@Composable
private fun KanaalinfoPaneel(
    kanaal: Int,
    leden: List<Lid>,
    eigenId: String?,
    spreker: String?,
    versleuteld: Boolean,
    verbonden: Boolean,
    onTerug: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Channel $kanaal", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // The encryption line is green only when connected and encrypted. While not connected,
        // "Not connected" replaces the encryption state.
        Text(
            if (!verbonden) "Not connected" else if (versleuteld) "Encrypted" else "Not encrypted",
            color = if (verbonden && versleuteld) Slotgroen else Color.Gray,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        LazyColumn(Modifier.weight(1f)) {
            // Rows are keyed by member id, and LazyColumn requires these keys to be unique within
            // the list.
            items(leden, key = { it.id }) { lid ->
                Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Same flag rule as the status line: an Opmaak symbol for the member's soort
                    // beats the country flag.
                    val vlag = Opmaak.tekenVoor(lid.soort) ?: Landen.vlag(lid.land)
                    if (vlag.isNotEmpty()) Text("$vlag ", fontSize = 18.sp)
                    NaamTekst(
                        Naamweergave.kort(lid.naam),
                        lid.soort,
                        textSize = 18.sp,
                        kleur = if (lid.merk) Merktint else Color.White
                    )
                    // Your own row is matched by id, the speaker's row by name.
                    if (lid.id == eigenId) Text("  (you)", color = Color.Gray, fontSize = 13.sp)
                    if (lid.naam == spreker) Text("  talking", color = Color(0xFF4CAF50), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        PaneelKnop("BACK", Modifier.fillMaxWidth(), onClick = onTerug)
    }
}

// Groepssleutel zetten of wissen; de rijen, de hint en het opslaan komen uit de sleutelhulpen verderop.
@Composable
private fun SleutelPaneel(instellingen: Instellingen, onTerug: () -> Unit) {
    // Edits stay in local state until SAVE. The connection state decides whether saving
    // reconnects.
    val context = LocalContext.current
    val sleutel = remember { mutableStateOf(instellingen.sleutel) }
    val zichtbaar = remember { mutableStateOf(false) }
    val verbinding = PortoState.verbinding.collectAsState()
    // An empty key is allowed. A non-empty key must pass Versleuteling.geldig with MAX_SLEUTEL;
    // while it fails, SAVE is disabled and the field shows an error.
    val ongeldig = sleutelWaarde(sleutel).isNotEmpty() && !Versleuteling.geldig(sleutelWaarde(sleutel), MAX_SLEUTEL)
    Column(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Group key", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Input goes through sleutelInvoerZetten, which cuts it to 12 characters. The text is
        // masked unless the visibility toggle is on.
        OutlinedTextField(
            sleutelWaarde(sleutel),
            { sleutelInvoerZetten(sleutel, it) },
            Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = Color.White),
            label = { Text("Key") },
            isError = ongeldig,
            visualTransformation = if (sleutelZichtbaar(zichtbaar)) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        // The clear and show/hide row and the help text come from the composer-level helpers
        // further down. They get the current composer with no changed flags.
        sleutelPaneelInhoud(sleutel, zichtbaar, k50(currentComposer), 0)
        sleutelHulptekst(ongeldig, k50(currentComposer), 0)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PaneelKnop("CANCEL", Modifier.weight(1f), onClick = onTerug)
            PaneelKnop("SAVE", Modifier.weight(1f), !ongeldig) {
                // Stores the key and reconnects if needed, then closes the panel.
                sleutelOpslaanKlik(instellingen, context, onTerug, sleutel, verbinding)
            }
        }
    }
}

// De privacyverklaring, met een weg terug.
@Composable
private fun PrivacyScherm(onTerug: () -> Unit) {
    // Scrollable, so the full statement stays reachable on short screens.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Privacy", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(
            "While connected, the app sends the server your name, country, service code and channel, " +
                "and your voice while you talk; the server passes your voice on to the others on your " +
                "channel. With a group key set, your voice is encrypted on this device and only people " +
                "with the same key can hear it.\n\n" +
                "Your settings stay on this device. Purchases go through Google Play.",
            color = Color.Gray,
            fontSize = 14.sp
        )
        PaneelKnop("BACK", Modifier.fillMaxWidth(), onClick = onTerug)
    }
}

// Dezelfde panelen voor de hand-verlaagde code, met de composer die zij meedraagt. In standaard
// betekent bit 4 dat enabled zijn standaardwaarde krijgt en bit 8 dat kleur dat doet.
private fun PaneelKnop(tekst: String, modifier: dp0, enabled: Boolean, kleur: Color?, onClick: c40, composer: wn, changed: Int, standaard: Int) {
    // Wraps the composable PaneelKnop so composer-level code can call it; the wrapper lambda runs
    // on the underlying composer with changed flags 1. Bit 4 of standaard forces enabled to true,
    // and bit 8 drops kleur to the default. KnopLeren's function buttons pass 4 (enabled, own
    // colour), its CLEAR button passes 8 (own enabled, default colour), and CANCEL and SAVE pass
    // 12 (enabled, default colour).
    val knop: @Composable () -> Unit = {
        PaneelKnop(tekst, modifier.real, enabled || standaard and 4 != 0, if (standaard and 8 != 0) null else kleur) { onClick.invoke() }
    }
    (knop as (Composer, Int) -> Unit).invoke(composer.real, 1)
}

/**
 * Arguments are passed by position to the composable KanaalinfoPaneel: kop arrives as eigenId,
 * regel as spreker, actief as versleuteld and bezig as verbonden.
 */
private fun KanaalinfoPaneel(kanaal: Int, leden: List<Lid>, kop: String, regel: String, actief: Boolean, bezig: Boolean, opKlik: c40, composer: wn, changed: Int) {
    val paneel: @Composable () -> Unit = { KanaalinfoPaneel(kanaal, leden, kop, regel, actief, bezig) { opKlik.invoke() } }
    (paneel as (Composer, Int) -> Unit).invoke(composer.real, 1)
}

/**
 * Same wrapping for the key panel; opSluiten becomes its close callback.
 */
private fun SleutelPaneel(instellingen: Instellingen, opSluiten: c40, composer: wn, changed: Int) {
    val paneel: @Composable () -> Unit = { SleutelPaneel(instellingen) { opSluiten.invoke() } }
    (paneel as (Composer, Int) -> Unit).invoke(composer.real, 1)
}

/**
 * Same wrapping for the settings screen; koop and klaar are passed on to the composable.
 */
private fun InstellingenScherm(instellingen: Instellingen, koop: ValueCallback, klaar: Action, composer: UiComposer, changed: Int) {
    val scherm: @Composable () -> Unit = { InstellingenScherm(instellingen, koop, klaar) }
    (scherm as (Composer, Int) -> Unit).invoke(composer.real, 1)
}

// De staat van het sleutelpaneel: de getypte sleutel, of hij zichtbaar is, en de verbinding.
private fun sleutelWaarde(state: MutableState<String>): String = state.value
/**
 * Plain accessors for the key panel's states, used by the click handlers below.
 */
private fun sleutelZetWaarde(state: MutableState<String>, waarde: String) { state.value = waarde }
private fun sleutelZichtbaar(state: MutableState<Boolean>): Boolean = state.value
private fun sleutelZichtbaarZet(state: MutableState<Boolean>, zichtbaar: Boolean) { state.value = zichtbaar }
private fun verbindingVan(state: State<Verbinding>): Verbinding = state.value

// Sluit een paneel van het hoofdscherm of de instellingen: de staat die het open hield wordt false.
@Suppress("UNCHECKED_CAST")
fun hoofdSchermStaatActie(staat: MutableState<*>): bs1 { (staat as MutableState<Boolean>).value = false; return bs1.a }
/**
 * Both actions close a panel by writing false into the given state through an unchecked cast, so
 * only Boolean states may be passed. Both return bs1.a.
 */
@Suppress("UNCHECKED_CAST")
fun instellingenSchermStaatActie(staat: MutableState<*>): bs1 { (staat as MutableState<Boolean>).value = false; return bs1.a }

/**
 * Green used for encryption, the current channel, the chosen country and a device recognised as a
 * radio.
 */
private val Slotgroen = Color(0xFF34E36B)

/**
 * Settings screen. It keeps a remembered copy of each setting. Switches, volume boost and channel
 * count are written to instellingen immediately, while name, key and country wait for SAVE. The
 * privacy statement and button learning replace the whole screen while open; the country picker
 * and the service code dialog appear over it.
 */
@Composable
private fun InstellingenScherm(
    instellingen: Instellingen,
    koop: (String) -> Unit,
    klaar: () -> Unit,
) {
    val ctx = LocalContext.current
    // Name, key, country and several flags use ValueState holders so the helper functions below
    // can read and write them; the rest use ordinary mutableStateOf.
    val bijnaamState = remember { ValueState(instellingen.bijnaam) }
    val bijnaam by bijnaamState
    val sleutelState = remember { ValueState(instellingen.sleutel) }
    val sleutel by sleutelState
    val toonSleutelState = remember { ValueState(false) }
    val toonSleutel by toonSleutelState
    val landState = remember { ValueState(instellingen.land) }
    var land by landState
    var landKiezerOpen by remember { mutableStateOf(false) }
    var toonPrivacy by remember { mutableStateOf(false) }
    var wijstKnopAan by remember { mutableStateOf(false) }
    // Counts taps on the privacy text; enough taps open the service code dialog.
    var tikken by remember { mutableIntStateOf(0) }
    val toonServicecodeState = remember { ValueState(false) }
    var toonServicecode by toonServicecodeState
    var spraak by remember { mutableStateOf(instellingen.spraak) }
    var altijdAan by remember { mutableStateOf(instellingen.altijdAan) }
    val veiligeAudioState = remember { ValueState(instellingen.veiligeAudio) }
    val veiligeAudio by veiligeAudioState
    var zonderCodec by remember { mutableStateOf(instellingen.zonderCodec) }
    val volumeBoostState = remember { IntStateHolder(instellingen.volumeBoost) }
    val volumeBoost by volumeBoostState
    // Read once while the screen stays composed. It decides which radio-only options and purchase
    // offers appear.
    val lijktPortofoon = remember { Toestel.lijktPortofoon(ctx) }
    // An unset limit (0 or less) starts as an empty field rather than a number.
    val kanaalgrensState = remember {
        ValueState(if (instellingen.kanaalgrens > 0) instellingen.kanaalgrens.toString() else "")
    }
    val kanaalgrens by kanaalgrensState
    val pttToggleState = remember { mutableStateOf(instellingen.pttToggle) }
    var pttToggle by pttToggleState
    // Rang, store state, prices and owned products come from flows, so the purchase block updates
    // as the store answers.
    val rang by Editie.rang.collectAsState()
    val stand by ProAankoop.stand.collectAsState()
    val prijzen by ProAankoop.prijzen.collectAsState()
    val bezit by ProAankoop.bezit.collectAsState()
    var testRang by remember { mutableStateOf(instellingen.testRang) }
    // Kept as State, so the save handlers read the connection at the moment of the click.
    val verbinding = PortoState.verbinding.collectAsState()

    // The privacy statement takes the whole screen.
    if (toonPrivacy) {
        // Full-screen takeovers return early. All remember calls above run before the return, so
        // typed but unsaved values are still there after the visit.
        PrivacyScherm({ toonPrivacy = false })
        return
    }
    // Learning the buttons takes the whole screen.
    if (wijstKnopAan) {
        KnopLeren(instellingen, { wijstKnopAan = false })
        return
    }

    // An empty key is allowed; a filled-in key has to be valid.
    val sleutelOngeldig = sleutel.length > 0 &&
        !Versleuteling.geldig(sleutel, MAX_SLEUTEL)

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Settings", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)

        // The name field goes through kanaalTekstGewijzigd, which writes the name state cut to 32
        // characters.
        OutlinedTextField(
            bijnaam, { kanaalTekstGewijzigd(bijnaamState, it) },
            Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = Color.White),
            label = { Text("Your name") },
            singleLine = true
        )

        // Only paid rangs see the key field. Input is cut to MAX_SLEUTEL characters, and the
        // show/hide and clear controls come from sleutelVeldInhoud.
        if (rang != Rang.FREE) {
            OutlinedTextField(
                sleutel,
                { sleutelTekstGewijzigd(sleutelState, it) },
                Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = Color.White),
                label = { Text("Encryption") },
                trailingIcon = { sleutelVeldInhoud(sleutelState, toonSleutelState, k50(currentComposer), 0) },
                supportingText = { sleutelHulptekst(sleutelOngeldig, sleutelState, k50(currentComposer), 0) },
                isError = sleutelOngeldig,
                visualTransformation = if (toonSleutel) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }

        // Purchase offers are hidden on ULTRA and on devices that look like a radio.
        if (rang != Rang.ULTRA && !lijktPortofoon) AankoopBlok(rang, stand, prijzen, koop)

        // Paid rangs can open the button learning screen. The summary lists each function that has
        // a key code other than 0 or a non-empty learned signal.
        if (rang != Rang.FREE) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "Hardware buttons",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Buttons that already have a key or signal learned.
                    val actief = Knopfunctie.entries.filter {
                        instellingen.knopToets(it) != 0 || instellingen.knopSignaal(it).isNotEmpty()
                    }
                    // Example: with only PTT and scan learned, the line shows their two
                    // descriptions joined by a comma; with none learned, it shows the generic
                    // hint.
                    val beschrijving = if (actief.isEmpty()) "PTT, channel up/down, scan and \"say channel\" on physical keys."
                    else actief.joinToString(", ") { knopfunctieOmschrijving(it) }
                    Text(
                        beschrijving,
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
                PaneelKnop("SET UP", Modifier.width(100.dp)) { wijstKnopAan = true }
            }
        }

        if (rang != Rang.FREE) Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Voice notices are written to instellingen on every flip.
            Switch(spraak, { spraak = it; instellingen.spraak = it })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Voice notify", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Gives you spoken notices when your connection changes.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Turning always-on on also starts the service at once, but only if the microphone
            // permission is already granted; otherwise the setting is only stored.
            Switch(altijdAan, {
                altijdAan = it; instellingen.zetAltijdAan(it)
                if (it && ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) maakWacht(ctx)
            })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Always on", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Starts with the device and connects to the last channel by itself.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                // The device description is green when the device looks like a radio. Other
                // devices also get a characteristics line from Portofoons.
                val toestel = Toestel.beschrijving(ctx)
                Text(
                    toestel,
                    color = if (Toestel.lijktPortofoon(ctx))
                        Slotgroen
                    else Color.Gray,
                    fontSize = 12.sp
                )
                if (!Toestel.lijktPortofoon(ctx)) {
                    Text(
                        Portofoons.kenmerkregel(),
                        color = Color.Gray,
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
                if (Toestel.lijktPortofoon(ctx)) Text(
                    "Radios get Pro without a purchase: they rarely have a Play Store, and the Pro features are exactly what they are deployed for.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                // KANALEN_TOESTEL above 0 marks a model with a fixed channel count, and this
                // warning announces it.
                if (KANALEN_TOESTEL > 0) Text(
                    "Limited to $KANALEN_TOESTEL channels — this model has a channel knob " +
                        "with that many positions. Scanning stays inside it too.",
                    color = Color(0xFFF9A825),
                    fontSize = 12.sp
                )
            }
        }

        // The channel limit is offered only to paid rangs on radios, and every edit is stored at
        // once through kanaalGewijzigd.
        if (rang != Rang.FREE && lijktPortofoon) OutlinedTextField(
            kanaalgrens,
            { kanaalGewijzigd(instellingen, ctx, kanaalgrensState, it) },
            Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(color = Color.White),
            label = { Text("Number of channels") },
            supportingText = {
                Text("Enter the number of channels set on the physical switch — nothing is detected here.")
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // Safe audio and skipping the encoder are offered only on radio-like devices.
        if (lijktPortofoon) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // veiligeAudioGewijzigd also switches Geluiden off in safe mode and asks the
                // service to reconnect.
                Switch(veiligeAudio, { veiligeAudioGewijzigd(instellingen, ctx, veiligeAudioState, it) })
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Safe audio mode", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Plain microphone, no echo cancelling and hands off the phone's audio routing. Radios " +
                            "often have a simple audio chip that reboots the whole device on anything else. " +
                            "Switch it off for better echo suppression on a normal phone.",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1A1A1A))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Stored immediately; no reconnect is requested here.
                Switch(zonderCodec, {
                    zonderCodec = it
                    instellingen.zonderCodec = it
                })
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Skip the audio encoder", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Sends plain audio instead of compressed speech. Uses about ten times more data " +
                            "(roughly 1 MB per minute of talking), but avoids the device encoder entirely. " +
                            "Switches on by itself if the device does not survive the encoder.",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Volume boost", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(
                "Makes quiet talkers louder. Turn it down again if speech starts to sound harsh.",
                color = Color.Gray, fontSize = 12.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Offers factors 1, 2 and 3, with the active one in green. Each tap stores the
                // factor and sends VOLUME.
                listOf(1 to "OFF", 2 to "2×", 3 to "3×").forEach { (factor, tekst) ->
                    PaneelKnop(
                        tekst, Modifier.weight(1f),
                        kleur = if (volumeBoost == factor) Color(0xFF2E7D32) else null
                    ) {
                        volumeBoostGewijzigd(factor, instellingen, ctx, volumeBoostState)
                    }
                }
            }
        }

        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1A1A1A))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stored immediately; HoofdScherm copies it back when settings close.
            Switch(pttToggle, { pttToggle = it; instellingen.pttToggle = it })
            Spacer(Modifier.width(12.dp))
            Column {
                Text("Toggle PTT", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    if (pttToggle) "Tap once to start talking, tap again to stop." else "Hold the button while you talk.",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }

        // An empty country leaves the choice to the server.
        val landWeergave = if (land.isBlank()) "Auto (detected by server)" else "${Landen.vlag(land)}  ${Landen.naam(land)} ($land)"
        // The field is disabled, so it takes no focus and opens no keyboard. The clickable
        // modifier opens the picker, and the disabled colours are overridden so the field still
        // reads as normal text.
        OutlinedTextField(
            landWeergave, {},
            Modifier.fillMaxWidth().clickable { landKiezerOpen = true },
            enabled = false,
            readOnly = true,
            label = { Text("Country") },
            supportingText = { Text("Tap to choose a country.") },
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.White,
                disabledBorderColor = MaterialTheme.colorScheme.outline,
                disabledLabelColor = Color.Gray,
                disabledSupportingTextColor = Color.Gray
            )
        )
        // Choosing a country sets the local state and closes the picker; the country reaches
        // instellingen only on SAVE.
        if (landKiezerOpen) {
            LandKiezer(land, { land = it; landKiezerOpen = false }, { landKiezerOpen = false })
        }

        // Saving needs a name and, if filled in, a valid key.
        val opslaanActief = !bijnaam.isBlank() && !sleutelOngeldig
        // Enabled only with a non-blank name and a key that is empty or valid.
        Button(
            {
                // Only name, key and country wait for SAVE. The switches, the volume boost and the
                // channel count are written to instellingen as soon as they change, so leaving
                // without saving keeps those.
                // The key is written only when it passes the check. An invalid key never reaches
                // instellingen.
                opslaanKlik(instellingen, sleutelOngeldig, ctx, klaar, bijnaamState, sleutelState, landState, verbinding)
            },
            Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = opslaanActief
        ) { Text("SAVE") }

        Text(
            "This app only sends your name and channel to the server, nothing else is logged.\n\nThe app uses local storage to remember your details.",
            Modifier.clickable(remember { MutableInteractionSource() }, null) {
                // Each tap on the privacy line counts. The seventh resets the count and opens the
                // service code dialog.
                tikken++
                if (tikken >= 7) {
                    tikken = 0
                    toonServicecode = true
                }
            },
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )

        if (toonServicecode) {
            // Remembered inside the if, so each time the dialog opens it starts again from the
            // stored service code.
            val servicecode = remember { ValueState(instellingen.servicecode) }
            AlertDialog(
                { toonServicecode = false },
                confirmButton = {
                    servicecodeBevestig(instellingen, verbinding, ctx, servicecode, toonServicecodeState, k50(currentComposer), 0)
                },
                dismissButton = {
                    servicecodeHulp(toonServicecodeState, k50(currentComposer), 0)
                },
                title = { Text("Service code") },
                text = {
                    bijnaamVeld(servicecode, k50(currentComposer), 0)
                }
            )
        }

        // Opens the full-screen privacy statement.
        TextButton({ toonPrivacy = true }, contentPadding = PaddingValues(0.dp)) { Text("Privacy") }

        // Owned products are listed only when there are any and the device is not a radio.
        val gekocht = if (bezit.isNotEmpty() && !lijktPortofoon)
            "Registered with Google Play: " + bezit.joinToString(", ") + "\n" else ""
        // A limit of 0 or less reads as no time limit. The key length part appears only on paid
        // rangs.
        val zendtijd = if (MAX_ZENDTIJD_SEC > 0) "max $MAX_ZENDTIJD_SEC s per transmission" else "no time limit"
        val sleutelInfo = if (rang != Rang.FREE) " · key up to $MAX_SLEUTEL" else ""
        Text(
            "$gekocht${Editie.naam} Version 1.9.1.15 · $AANTAL_KANALEN channels · $zendtijd$sleutelInfo",
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

// Helpers that read and write the state of the settings screen, and the content
// blocks that the settings screen lays out.
private fun readBijnaam(state: ValueState<String>): String { return state.value  }
/**
 * One-line read and write helpers for the settings states. The handlers below use them, so each
 * handler works on a state object it is given.
 */
private fun writeBijnaam(state: ValueState<String>, value: String) { state.value = value }
private fun readSleutel(state: ValueState<String>): String { return state.value  }
private fun writeSleutel(state: ValueState<String>, value: String) { state.value = value }
private fun readSleutelZichtbaar(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeSleutelZichtbaar(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readLand(state: ValueState<String>): String { return state.value  }
private fun writeLand(state: ValueState<String>, value: String) { state.value = value }
private fun readOpen(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeOpen(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readDialoog(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeDialoog(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readPaneel(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writePaneel(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readTeller(state: IntState): Int { return (state as IntStateHolder).readInt()  }
private fun writeTeller(state: IntState, value: Int) { (state as IntStateHolder).writeInt(value) }
private fun readWacht(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeWacht(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readSpraak(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeSpraak(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readAltijdAan(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeAltijdAan(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readVeiligeAudio(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeVeiligeAudio(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readZonderCodec(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writeZonderCodec(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readVolumeBoost(state: IntState): Int { return (state as IntStateHolder).readInt()  }
private fun writeVolumeBoost(state: IntState, value: Int) { (state as IntStateHolder).writeInt(value) }
private fun readKanaalTekst(state: ValueState<String>): String { return state.value  }
private fun writeKanaalTekst(state: ValueState<String>, value: String) { state.value = value }
private fun readPttToggle(state: ValueState<Boolean>): Boolean { return state.value  }
private fun writePttToggle(state: ValueState<Boolean>, value: Boolean) { state.value = value }
private fun readRangState(state: ReadState<Rang>): Rang { return state.value  }
private fun readStand(state: ReadState<ProAankoop.Stand>): ProAankoop.Stand { return state.value  }
private fun readTestMap(state: ReadState<Map<String, String>>): Map<String, String> { return state.value  }
private fun readLijst(state: ReadState<List<String>>): List<String> { return state.value  }
private fun readRang(state: ValueState<Rang>): Rang { return state.value  }
private fun writeRang(state: ValueState<Rang>, rang: Rang) { state.value = rang }
private fun readVerbinding(state: ReadState<Verbinding>): Verbinding { return state.value  }
private fun sluitDialoog(dialoogState: ValueState<Boolean>) { writeDialoog(dialoogState, false) }
/**
 * Both call the composer-level settings screen again, with the flags passed through
 * ChangedFlags.update and bit 0 set.
 */
private fun sluitDialoogParams(instellingen: Instellingen, callback: ValueCallback, onDone: Action, flags: Int, composer: UiComposer, ignored: Int) { InstellingenScherm(instellingen, callback, onDone, composer, ChangedFlags.update(flags or 1)) }
private fun sluitPaneel(paneelState: ValueState<Boolean>) { writePaneel(paneelState, false) }
private fun sluitPaneelParams(instellingen: Instellingen, callback: ValueCallback, onDone: Action, flags: Int, composer: UiComposer, ignored: Int) { InstellingenScherm(instellingen, callback, onDone, composer, ChangedFlags.update(flags or 1)) }
/**
 * Writes the name state, despite the name, cutting input to 32 characters.
 */
private fun kanaalTekstGewijzigd(bijnaamState: ValueState<String>, text: String) { writeBijnaam(bijnaamState, TextOps.take(text, 32)) }
/**
 * Key input is cut to MAX_SLEUTEL characters before it goes into the state.
 */
private fun sleutelTekstGewijzigd(sleutelState: ValueState<String>, text: String) { writeSleutel(sleutelState, TextOps.take(text, MAX_SLEUTEL)) }
/**
 * Trailing part of the settings key field: a row with a clear button while a key is entered, plus
 * a show/hide button, built directly on the composer.
 */
private fun sleutelVeldInhoud(sleutelState: ValueState<String>, zichtbaarState: ValueState<Boolean>, composer: UiComposer, flags: Int) {
    // (flags and 3) != 2 tells shouldRun whether the parent reported a change; bit 0 is passed
    // separately as the forced flag.
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        val rowPolicy = RowPolicies.measurePolicy(Arrangements.rowDefault, Alignments.rowAlignment, composerState, 48)
        val hashCode = java.lang.Long.hashCode(composerState.keyHash)
        val locals = composerState.localMap()
        val modifier = ModifierMaterializer.materialize(composerState, ModifierBase.empty)
        val factory: NodeFactory = NodeOps.create
        composerState.startNode()
        if (composerState.inserting) {
            composerState.createNode(factory)
        } else {
            composerState.useNode()
        }
        NodeUpdater.set(composerState, NodeOps.setPolicy, rowPolicy)
        NodeUpdater.set(composerState, NodeOps.setLocals, locals)
        val integer: Int = hashCode
        NodeUpdater.set(composerState, NodeOps.setKeyHash, integer)
        NodeUpdater.runOnNode(composerState, NodeOps.nodeHook)
        NodeUpdater.set(composerState, NodeOps.setModifier, modifier)
        val length = readSleutel(sleutelState).length
        val empty: EmptyMarker = ComposerValues.empty
        // The two branches open groups with different keys, so adding or removing the clear button
        // does not reuse the slots of the other shape. Both branches are closed by the same
        // endGroup.
        if (length > 0) {
            composerState.startGroup(-855073752)
            var clearAction = composerState.rememberedValue()
            // The clear and toggle actions capture only remembered state objects, so each is built
            // once and never rebuilt.
            if (clearAction === empty) {
                clearAction = StateAction(sleutelState, 17)
                composerState.updateRemembered(clearAction)
            }
            Buttons.textButton(clearAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.INSTANCE.`getLambda$_524359628$app`(), composerState, 805306374, 510)
        } else {
            composerState.startGroup(-915544026)
        }

        composerState.endGroup(false)
        var toggleAction = composerState.rememberedValue()
        if (toggleAction === empty) {
            toggleAction = StateAction(zichtbaarState, 18)
            composerState.updateRemembered(toggleAction)
        }
        Buttons.textButton(toggleAction as Action, null, false, null, null, null, CoreHelpers.composableLambda(-1607387623, StateContent(zichtbaarState, 0), composerState), composerState, 805306374, 510)
        composerState.endGroup(true)
    } else {
        composerState.skip()
    }
}
/**
 * Empties the key state.
 */
fun sleutelLabelInhoud(sleutelState: ValueState<String>) { writeSleutel(sleutelState, "") }
/**
 * Flips key visibility.
 */
fun sleutelZichtbaarInvert(zichtbaarState: ValueState<Boolean>) { writeSleutelZichtbaar(zichtbaarState, !readSleutelZichtbaar(zichtbaarState)) }
fun sleutelZichtbaarKnop(zichtbaarState: ValueState<Boolean>, scope: ContentScope, composer: UiComposer, flags: Int) {
    // For this content lambda the check reads bits 0 and 4. A value of 16 there means no change
    // and no forced run.
    val active = (flags and 0x11) != 16
    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        TextKit.text(if (readSleutelZichtbaar(zichtbaarState)) "Hide" else "Show", null, 0L, TextUnits.fontSize(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 0, 262126)
    } else {
        composerState.skip()
    }
}
/**
 * Help line under the settings key field. An invalid key gets error wording in the theme's warning
 * colour; otherwise the hint depends on whether a key is entered.
 */
private fun sleutelHulptekst(ongeldig: Boolean, sleutelState: ValueState<String>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        // Three cases: an invalid key, an empty key (talking unencrypted) and a valid key.
        val tekst = if (ongeldig) "Use 4 to ${MAX_SLEUTEL} characters, or leave empty" else if (readSleutel(sleutelState).length == 0) "Optional. Leave empty to talk in the open." else "Only people with this exact key can hear you."
        val kleur: Long
        // The colour branches open groups with their own keys because only the invalid branch
        // reads from the theme.
        if (ongeldig) {
            composerState.startGroup(-1120009747)
            kleur = (composerState.consume(ThemeLocals.colors) as ThemeColors).warningColor
            composerState.endGroup(false)
        } else {
            composerState.startGroup(-1120009204)
            composerState.endGroup(false)
            kleur = ColorValues.hintColor
        }
        TextKit.text(tekst, null, kleur, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 0, 0, 262138)
    } else {
        composerState.skip()
    }
}
/**
 * Keeps the test rang in the local state, in instellingen and in ProAankoop together.
 */
private fun rangGekozen(rang: Rang, instellingen: Instellingen, rangState: ValueState<Rang>) {
    writeRang(rangState, rang)
    instellingen.testRang = rang
    ProAankoop.zetTestRang(rang)
}
/**
 * Used to join function descriptions for the hardware buttons summary.
 */
private fun knopfunctieOmschrijving(knopfunctie: Knopfunctie): CharSequence {
    return knopfunctie.omschrijving
}
private fun paneelOpenZetten(paneelState: ValueState<Boolean>) { writePaneel(paneelState, true) }
/**
 * These handlers set the local state and the matching instellingen field together, so the screen
 * and the stored setting show the same value afterwards.
 */
private fun spraakGewijzigd(instellingen: Instellingen, spraakState: ValueState<Boolean>, aan: Boolean) {
    writeSpraak(spraakState, aan)
    instellingen.spraak = aan
}
/**
 * On enabling, this handler sends START without a permission check of its own.
 */
private fun altijdAanGewijzigd(instellingen: Instellingen, context: Context, altijdAanState: ValueState<Boolean>, aan: Boolean) {
    writeAltijdAan(altijdAanState, aan)
    instellingen.zetAltijdAan(aan)
    if (aan) PortoService.stuur(context, "nl.ralbelia.trxptt.START")
}
/**
 * Stores the channel limit on every keystroke. An empty result stores 0. Example: "1a2b34" keeps
 * "1234", is cut to "123" and stores 123.
 */
private fun kanaalGewijzigd(instellingen: Instellingen, context: Context, kanaalState: ValueState<String>, text: String) {
    val builder = StringBuilder()

    // Keep only the digits, at most three of them.
    val length = text.length
    val fallback = 0
    for (index in 0 until length) {
        val charAt = text[index]
        if (Character.isDigit(charAt)) {
            builder.append(charAt)
        }
    }

    writeKanaalTekst(kanaalState, TextOps.take(builder.toString(), 3))
    val parsed = NumberParsing.parseInt(readKanaalTekst(kanaalState))
    var grens = fallback
    if (parsed != null) {
        grens = parsed.toInt()
    }
    instellingen.kanaalgrens = grens
    // Called after the new limit is stored in instellingen.
    stelKanaalgrensIn(context)
}
/**
 * Safe audio also sets Geluiden.uit and asks the service to reconnect.
 */
private fun veiligeAudioGewijzigd(instellingen: Instellingen, context: Context, veiligeAudioState: ValueState<Boolean>, aan: Boolean) {
    writeVeiligeAudio(veiligeAudioState, aan)
    instellingen.veiligeAudio = aan
    Geluiden.uit = aan
    PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
}
private fun zonderCodecGewijzigd(instellingen: Instellingen, zonderCodecState: ValueState<Boolean>, aan: Boolean) {
    writeZonderCodec(zonderCodecState, aan)
    instellingen.zonderCodec = aan
}
/**
 * Stores the factor and notifies the service through VOLUME.
 */
private fun volumeBoostGewijzigd(boost: Int, instellingen: Instellingen, context: Context, boostState: IntState) {
    writeVolumeBoost(boostState, boost)
    instellingen.volumeBoost = boost
    PortoService.stuur(context, "nl.ralbelia.trxptt.VOLUME")
}
private fun pttToggleGewijzigd(instellingen: Instellingen, pttToggleState: ValueState<Boolean>, aan: Boolean) {
    writePttToggle(pttToggleState, aan)
    instellingen.pttToggle = aan
}
private fun wachtOpenZetten(openState: ValueState<Boolean>) { writeOpen(openState, true) }
// Accepts the value without storing it.
private fun legeSluiter(text: String) {
}
/**
 * Stores the chosen country code in the local state and closes the picker.
 */
private fun landGekozen(landState: ValueState<String>, openState: ValueState<Boolean>, land: String) {
    writeLand(landState, land)
    writeOpen(openState, false)
}
private fun landSluiter(openState: ValueState<Boolean>) { writeOpen(openState, false) }
/**
 * Name and key are compared trimmed against the stored values, but the untrimmed text is stored. A
 * reconnect is requested only when something differs and the connection is not LOS, and the screen
 * closes in every case. Example: stored name "Ann" and typed "Ann " compare equal, so there is no
 * reconnect, and "Ann " is stored.
 */
private fun opslaanKlik(instellingen: Instellingen, ongeldig: Boolean, context: Context, onDone: Action, bijnaamState: ValueState<String>, sleutelState: ValueState<String>, landState: ValueState<String>, verbindingState: ReadState<Verbinding>) {
    val bijnaamGelijk = CoreHelpers.areEqual(TextOps.trim(readBijnaam(bijnaamState)).toString(), instellingen.bijnaam)
    val sleutelGelijk = CoreHelpers.areEqual(TextOps.trim(readSleutel(sleutelState)).toString(), instellingen.sleutel)
    val landGelijk = CoreHelpers.areEqual(readLand(landState), instellingen.land)
    instellingen.bijnaam = readBijnaam(bijnaamState)
    // An invalid key is stored as empty.
    instellingen.sleutel = if (ongeldig) "" else readSleutel(sleutelState)
    instellingen.land = readLand(landState)
    if ((!bijnaamGelijk || !sleutelGelijk || !landGelijk) && readVerbinding(verbindingState) != Verbinding.LOS) PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
    onDone.invoke()
}
// Seven taps open the service code dialog.
private fun teldSchakelaar(tellerState: IntState, wachtState: ValueState<Boolean>) {
    // Example: taps one to six only count, and the seventh resets the counter to 0 and opens the
    // dialog, so the next opening again needs seven taps.
    writeTeller(tellerState, readTeller(tellerState) + 1)
    if (readTeller(tellerState) >= 7) {
        writeTeller(tellerState, 0)
        writeWacht(wachtState, true)
    }
}
private fun servicecodeTekst(codeState: ValueState<String>): String { return codeState.value  }
private fun servicecodeZetten(codeState: ValueState<String>, code: String) { codeState.value = code }
private fun wachtSluiter(wachtState: ValueState<Boolean>) { writeWacht(wachtState, false) }
/**
 * Confirm button of the service code dialog. Its action captures instellingen, the connection
 * state and the context, and it is rebuilt when any of them changes.
 */
private fun servicecodeBevestig(instellingen: Instellingen, verbindingState: ReadState<Verbinding>, context: Context, codeState: ValueState<String>, wachtState: ValueState<Boolean>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        val inputsChanged = composerState.changedInstance(instellingen) or composerState.changed(verbindingState) or composerState.changedInstance(context)
        var saveAction = composerState.rememberedValue()
        if (inputsChanged || saveAction === ComposerValues.empty) {
            val action = ServicecodeSaveAction(instellingen, context, codeState, wachtState, verbindingState)
            composerState.updateRemembered(action)
            saveAction = action
        }
        Buttons.textButton(saveAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.INSTANCE.`getLambda$_835725930$app`(), composerState, 805306368, 510)
    } else {
        composerState.skip()
    }
}
/**
 * Stores the code and closes the dialog. Unless the connection is off, it reconnects so the code
 * is used.
 */
fun servicecodeOpslaan(instellingen: Instellingen, context: Context, codeState: ValueState<String>, wachtState: ValueState<Boolean>, verbindingState: ReadState<Verbinding>) {
    instellingen.servicecode = servicecodeTekst(codeState)
    writeWacht(wachtState, false)
    if (readVerbinding(verbindingState) != Verbinding.LOS) PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
}
/**
 * Dismiss button. Its action captures only the remembered state, so it is built once.
 */
private fun servicecodeHulp(wachtState: ValueState<Boolean>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        var closeAction = composerState.rememberedValue()
        if (closeAction === ComposerValues.empty) {
            closeAction = StateAction(wachtState, 19)
            composerState.updateRemembered(closeAction)
        }
        Buttons.textButton(closeAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.INSTANCE.`getLambda$_843724904$app`(), composerState, 805306374, 510)
    } else {
        composerState.skip()
    }
}
fun servicecodeHulpSluiter(wachtState: ValueState<Boolean>) { writeWacht(wachtState, false) }
/**
 * Dialog body: the service code field in the code colour and font, and a help line.
 */
private fun bijnaamVeld(codeState: ValueState<String>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        val columnPolicy = ColumnPolicies.measurePolicy(SpacedArrangement(8.0f, SpacingAnchor(0)), Alignments.columnAlignment, composerState, 6)
        val hashCode = java.lang.Long.hashCode(composerState.keyHash)
        val locals = composerState.localMap()
        val modifier = ModifierMaterializer.materialize(composerState, ModifierBase.empty)
        val factory: NodeFactory = NodeOps.create
        composerState.startNode()
        if (composerState.inserting) {
            composerState.createNode(factory)
        } else {
            composerState.useNode()
        }
        NodeUpdater.set(composerState, NodeOps.setPolicy, columnPolicy)
        NodeUpdater.set(composerState, NodeOps.setLocals, locals)
        val integer: Int = hashCode
        NodeUpdater.set(composerState, NodeOps.setKeyHash, integer)
        NodeUpdater.runOnNode(composerState, NodeOps.nodeHook)
        NodeUpdater.set(composerState, NodeOps.setModifier, modifier)
        val code = servicecodeTekst(codeState)
        val style = TextStyleSpec.copyWith(composerState.consume(TextKit.localStyle) as TextStyleSpec, ColorValues.codeColor, 0L, null, FontFamilies.codeFont, 0L, 0L, null, 16777182)
        val fillWidth: SizeModifier = SizeModifiers.fillWidth
        var changeAction = composerState.rememberedValue()
        if (changeAction === ComposerValues.empty) {
            changeAction = StateTextAction(codeState, 4)
            composerState.updateRemembered(changeAction)
        }
        TextFields.outlinedField(code, changeAction as ValueCallback, fillWidth, false, false, style, null, null, null, false, null, null, null, true, 0, 0, null, null, composerState, 432, 12582912, 8257496)
        val fontSize = TextUnits.fontSize(12)
        TextKit.text("Belongs to this nickname. Reconnects when you save.", null, ColorValues.hintColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24966, 0, 262122)
        composerState.endGroup(true)
    } else {
        composerState.skip()
    }
}
/**
 * Upper-cases with Locale.ROOT so the result does not depend on the device language, then cuts to
 * 16 characters.
 */
fun bijnaamNaarHoofdletters(codeState: ValueState<String>, text: String) {
    val upper = text.uppercase(Locale.ROOT)
    servicecodeZetten(codeState, TextOps.take(upper, 16))
}
private fun bijnaamPaneelOpen(dialoogState: ValueState<Boolean>) { writeDialoog(dialoogState, true) }


/**
 * Restart entry for the composer-level KanaalinfoPaneel: the same arguments, with changed passed
 * through fr1.V and bit 0 set.
 */
private fun kanaalinfoPaneelOpnieuw(
    kanaal: Int,
    leden: List<Lid>,
    kop: String,
    regel: String,
    actief: Boolean,
    bezig: Boolean,
    opKlik: c40,
    changed: Int,
    composer: wn,
    force: Int,
): bs1 {
    KanaalinfoPaneel(kanaal, leden, kop, regel, actief, bezig, opKlik, composer, fr1.V(changed or 1))
    return bs1.a
}

/** Scherm om hardwareknoppen en radiosignalen aan de knopfuncties te koppelen. */
private fun KnopLeren(instellingen: Instellingen, opSluiten: c40, composer: wn, changed: Int) {
    // The state lives in four holders: the chosen function, a map of key codes, a map of signals
    // and the last key code. The learn hooks write into them, the buttons edit them, and only SAVE
    // copies the maps into instellingen.
    val rijUitlijning = Alignment.Top
    val startUitlijning = Alignment.Start
    val k = composer as k50
    k.b0(-781499269)
    // instellingen fills slot 2/4 and opSluiten slot 16/32. The mask 0x13 tests bit 0 and both
    // lower bits, and 18 = 2 + 16 means both are unchanged and no run is forced.
    val gewijzigd0 = if ((changed and 6) == 0) {
        changed or (if (k.h(instellingen)) 4 else 2)
    } else {
        changed
    }
    val gewijzigd = if ((changed and 0x30) == 0) gewijzigd0 or (if (k.h(opSluiten)) 32 else 16) else gewijzigd0
    if (k.S(gewijzigd and 1, (gewijzigd and 0x13) != 18)) {
        val context = k.j(LocalContext) as Context
        // activity is null when the context is not MainActivity; leerModusEffect then hooks only
        // radio signals.
        val activity = context as? MainActivity
        var gekozenWaarde = k.P()
        val leeg = Composer.Empty
        // Each state holder is created with its start value when the value read back is still
        // Composer.Empty.
        if (gekozenWaarde === leeg) {
            gekozenWaarde = mutableStateOf(Knopfunctie.PTT)
            k.k0(gekozenWaarde)
        }
        val gekozen = gekozenWaarde as MutableState<Knopfunctie>
        var toetsenWaarde = k.P()
        if (toetsenWaarde === leeg) {
            // The maps start as copies of what instellingen holds for every function, so edits
            // stay local until SAVE.
            toetsenWaarde = mutableStateOf(Knopfunctie.entries.associateWith { instellingen.knopToets(it) })
            k.k0(toetsenWaarde)
        }
        val toetsen = toetsenWaarde as MutableState<Map<Knopfunctie, Int>>
        var signalenWaarde = k.P()
        if (signalenWaarde === leeg) {
            signalenWaarde = mutableStateOf(Knopfunctie.entries.associateWith { instellingen.knopSignaal(it) })
            k.k0(signalenWaarde)
        }
        val signalen = signalenWaarde as MutableState<Map<Knopfunctie, String>>
        var laatsteWaarde = k.P()
        if (laatsteWaarde === leeg) {
            // 0 means no key has been pressed yet for the chosen function; the LCD status reads
            // it.
            laatsteWaarde = mutableIntStateOf(0)
            k.k0(laatsteWaarde)
        }
        val laatsteToets = laatsteWaarde as MutableIntState
        val activityGewijzigd = k.h(activity)
        var effect = k.P()
        // The learn-mode effect object captures the activity and the states, and it is rebuilt
        // when the activity changes.
        if (activityGewijzigd || effect === leeg) {
            effect = LearnModeEffect(activity, laatsteToets, toetsen, gekozen, signalen, 1)
            k.k0(effect)
        }
        yn0.b(bs1.a, effect as n40, k)
        // Current entries of the chosen function, 0 and "" when the map has none.
        val toets = toetsKaart(toetsen)[gekozenFunctie(gekozen)] ?: 0
        val signaal = signaalKaart(signalen)[gekozenFunctie(gekozen)] ?: ""

        // Buitenste kolom
        val kolomModifier = ks.C(wu0.K(wu0.L(nf1.c, l91.l(k)), wu0.E(k)), 20.0f)
        val kolomBeleid = nl_2.a(lb(14.0f), startUitlijning, k, 6)
        val kolomSleutel = k.T.hashCode()
        val kolomLokaal = k.l()
        val kolomMod = q22.D(k, kolomModifier)
        val maakKnoop = on.b
        k.d0()
        if (k.S) {
            k.k(maakKnoop)
        } else {
            k.n0()
        }
        val zetBeleid = on.e
        b91.l(k, zetBeleid, kolomBeleid)
        val zetLokaal = on.d
        b91.l(k, zetLokaal, kolomLokaal)
        val zetSleutel = on.f
        b91.l(k, zetSleutel, kolomSleutel)
        val zetSleutelGroep = on.g
        b91.j(k, zetSleutelGroep)
        val zetModifier = on.c
        b91.l(k, zetModifier, kolomMod)
        // Screen heading, followed by a grid of function buttons with two per row.
        go1.b("Hardware buttons", null, Color.White, xc1.e(24), FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597830, 0, 262058)

        // Raster met twee knopfuncties per rij
        val rasterBeleid = nl_2.a(lb(6.0f), startUitlijning, k, 6)
        val rasterSleutel = k.T.hashCode()
        val rasterLokaal = k.l()
        val basis = ap0.a
        val rasterMod = q22.D(k, basis)
        k.d0()
        if (k.S) {
            k.k(maakKnoop)
        } else {
            k.n0()
        }
        b91.l(k, zetBeleid, rasterBeleid)
        b91.l(k, zetLokaal, rasterLokaal)
        b91.l(k, zetSleutel, rasterSleutel)
        b91.j(k, zetSleutelGroep)
        b91.l(k, zetModifier, rasterMod)
        k.a0(-178695127)
        // Functions are laid out in pairs. With five functions the rows would hold 2, 2 and 1, and
        // a single last row gets a weighted spacer so its button keeps half the width.
        for (rij in Knopfunctie.entries.chunked(2)) {
            val rijBeleid = i81.a(lb(8.0f), rijUitlijning, k, 6)
            val rijSleutel = k.T.hashCode()
            val rijLokaal = k.l()
            val rijMod = q22.D(k, basis)
            val maakRij = on.b
            k.d0()
            if (k.S) {
                k.k(maakRij)
            } else {
                k.n0()
            }
            b91.l(k, on.e, rijBeleid)
            b91.l(k, on.d, rijLokaal)
            b91.l(k, on.f, rijSleutel)
            b91.j(k, on.g)
            b91.l(k, on.c, rijMod)
            k.a0(-132134676)
            for (functie in rij) {
                // A function counts as set when it has a key code other than 0 or a non-empty
                // signal, and its label then gets a check mark.
                val ingesteld = (toetsKaart(toetsen)[functie] ?: 0) != 0 ||
                    (signaalKaart(signalen)[functie] ?: "").length > 0
                val label = functie.omschrijving.uppercase() + if (ingesteld) " \u2713" else ""
                val knopModifier = k81.a(1.0f)
                // The chosen function gets a fixed highlight colour; the others keep the default.
                val achtergrond = if (gekozenFunctie(gekozen) == functie) Color(4281236786L) else null
                // The choose action captures functie and is rebuilt when the ordinal at this
                // position changes.
                val functieGewijzigd = k.d(functie.ordinal)
                var kies = k.P()
                if (functieGewijzigd || kies === leeg) {
                    kies = ChooseFunctionAction(functie, gekozen, laatsteToets, 6)
                    k.k0(kies)
                }
                // standaard 4 forces these buttons enabled, and kleur stays as computed.
                PaneelKnop(label, knopModifier, false, achtergrond, kies as c40, k, 0, 4)
            }
            k.p(false)
            // Een oneven laatste rij krijgt een lege plek naast de knop
            if (rij.size == 1) {
                // Replace groups with distinct keys keep single and paired rows apart.
                k.a0(-132117125)
                c02.a(k, k81.a(1.0f))
            } else {
                k.a0(145916386)
            }
            k.p(false)
            k.p(true)
        }
        k.p(false)
        k.p(true)

        // The explanation names the chosen function in lower case.
        val functieNaam = gekozenFunctie(gekozen).omschrijving.lowercase()
        val uitleg = "Press the button you want to use for " + functieNaam +
            ": a key on the radio, a Bluetooth remote (pair it first) or a key on the phone. One button per function \u2014 pressing another one replaces it. The volume keys stay with the volume."
        val grijs = Color.Gray
        go1.b(uitleg, null, grijs, xc1.e(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)

        // LCD-weergave van de geleerde toets
        val vol = nf1.a
        val lcdVorm = yn0.v(vol, RoundedCornerShape(12.dp))
        val vlak = ks.b
        val lcdVlak = fr1.k(lcdVorm, LcdAchtergrond, vlak)
        val lcdModifier = ks.E(dp0(lcdVlak.real.border(2.dp, LcdRand, RoundedCornerShape(12.dp))), 0.0f, 22.0f, 1)
        val middenUitlijning = Alignment.CenterHorizontally
        val lcdBeleid = nl_2.a(lb(8.0f), middenUitlijning, k, 54)
        val lcdSleutel = k.T.hashCode()
        val lcdLokaal = k.l()
        val lcdMod = q22.D(k, lcdModifier)
        val maakLcd = on.b
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        val zetLcdBeleid = on.e
        b91.l(k, zetLcdBeleid, lcdBeleid)
        val zetLcdLokaal = on.d
        b91.l(k, zetLcdLokaal, lcdLokaal)
        val zetLcdSleutel = on.f
        b91.l(k, zetLcdSleutel, lcdSleutel)
        val zetLcdSleutelGroep = on.g
        b91.j(k, zetLcdSleutelGroep)
        val zetLcdModifier = on.c
        b91.l(k, zetLcdModifier, lcdMod)
        // GOT IT appears after a key press for the chosen function. Learning a signal leaves
        // laatsteToets alone, so the status stays PRESS A BUTTON while the signal line below shows
        // the signal.
        val status = if (laatsteToetsWaarde(laatsteToets) != 0) "GOT IT" else "PRESS A BUTTON"
        val cijfer = LcdCijfer
        val statusKleur = cijfer.copy(alpha = 0.7f)
        val statusGrootte = xc1.e(12)
        val statusSpatiering = xc1.e(3)
        val lcdLettertype = FontFamily.Monospace
        go1.b(status, null, statusKleur, statusGrootte, null, lcdLettertype, statusSpatiering, null, 0L, 0, false, 0,
            0, null, k, 100688256, 0, 261738)
        // The LCD shows a dash when there is no key. Otherwise it shows Afstandsknop's name for
        // the code, with the raw code on the next line.
        val toetsNaam = if (toets == 0) "\u2014" else Afstandsknop.naamVan(toets)
        val vet = FontWeight.Bold
        go1.b(toetsNaam, null, cijfer, xc1.e(20), vet, lcdLettertype, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597824, 0, 261930)
        if (toets != 0) {
            k.a0(262553916)
            go1.b("key $toets", null, cijfer.copy(alpha = 0.6f), xc1.e(12), null, lcdLettertype, 0L, null, 0L, 0, false, 0,
                0, null, k, 24960, 0, 261994)
        } else {
            k.a0(207753604)
        }
        k.p(false)
        // A learned signal string gets its own line when present.
        if (signaal.length > 0) {
            k.a0(262765057)
            go1.b(signaal, null, cijfer.copy(alpha = 0.85f), xc1.e(12), null, lcdLettertype, 0L, null, 0L, 0, false, 0, 0,
                null, k, 24960, 0, 261994)
        } else {
            k.a0(207753604)
        }
        k.p(false)
        k.p(true)

        val wisTekst = "CLEAR " + gekozenFunctie(gekozen).omschrijving.uppercase()
        // CLEAR is enabled only when the chosen function has a key or a signal.
        val wisActief = toets != 0 || signaal.length > 0
        var wis = k.P()
        // The clear action captures only remembered states, so it is created once.
        if (wis === leeg) {
            wis = ClearFunctionAction(toetsen, gekozen, signalen, laatsteToets)
            k.k0(wis)
        }
        // standaard 8 keeps the default colour, while enabled follows wisActief.
        PaneelKnop(wisTekst, vol, wisActief, null, wis as c40, k, 24624, 8)

        // Uitleg over signalen van de radio
        val signaalModifier = ks.C(fr1.k(yn0.v(vol, RoundedCornerShape(8.dp)), Color(4279900698L), vlak), 12.0f)
        val signaalBeleid = nl_2.a(lb(6.0f), startUitlijning, k, 6)
        val signaalSleutel = k.T.hashCode()
        val signaalLokaal = k.l()
        val signaalMod = q22.D(k, signaalModifier)
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        b91.l(k, zetLcdBeleid, signaalBeleid)
        b91.l(k, zetLcdLokaal, signaalLokaal)
        b91.l(k, zetLcdSleutel, signaalSleutel)
        b91.j(k, zetLcdSleutelGroep)
        b91.l(k, zetLcdModifier, signaalMod)
        go1.b("Signals from the radio", null, Color.White, xc1.e(14), vet, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597830, 0, 262058)
        go1.b("Keys built into a rugged phone often send their own signal instead of a key code. Known models are recognised automatically; anything new shows up here.",
            null, grijs, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)
        k.p(true)
        go1.b("Bluetooth buttons and the radio's own keys keep working with the screen off. Ordinary keys on a phone only reach the app while it is on screen \u2014 Android gives them to whatever is in front.",
            null, grijs, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)

        // Knoppenrij onderaan
        val knoppenBeleid = i81.a(lb(10.0f), rijUitlijning, k, 6)
        val knoppenSleutel = k.T.hashCode()
        val knoppenLokaal = k.l()
        val knoppenMod = q22.D(k, basis)
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        b91.l(k, zetLcdBeleid, knoppenBeleid)
        b91.l(k, zetLcdLokaal, knoppenLokaal)
        b91.l(k, zetLcdSleutel, knoppenSleutel)
        b91.j(k, zetLcdSleutelGroep)
        b91.l(k, zetLcdModifier, knoppenMod)
        // CANCEL moves opSluiten's slot (bits 4–6, values 16/32) left by 9 into bits 13–15
        // (8192/16384) of the button's flags. standaard 12 forces enabled and the default colour.
        // Nothing is written back, so the edits are dropped.
        PaneelKnop("CANCEL", k81.a(1.0f), false, null, opSluiten, k, ((gewijzigd shl 9) and 0xe000) or 6, 12)
        val opslaanModifier = k81.a(1.0f)
        // (gewijzigd and 0x70) == 32 means the opSluiten slot reported a change. Together with
        // instellingen and context, all captured by the save action, it causes a rebuild.
        val opslaanGewijzigd = k.h(instellingen) or k.h(context) or ((gewijzigd and 0x70) == 32)
        var opslaan = k.P()
        if (opslaanGewijzigd || opslaan === leeg) {
            val actie = SaveButtonsAction(context, opSluiten, instellingen, toetsen, signalen)
            k.k0(actie)
            opslaan = actie
        }
        PaneelKnop("SAVE", opslaanModifier, false, null, opslaan as c40, k, 6, 12)
        k.p(true)
        // 12 of empty space after the button row.
        c02.a(k, nf1.d(basis, 12.0f))
        k.p(true)
    } else {
        k.V()
    }
    // KnopLerenRestarter is built from the original arguments and changed flags.
    k.t()?.d = KnopLerenRestarter(instellingen, opSluiten, changed, 0)
}

/**
 * Small accessors over the learn screen states, shared by the actions below.
 */
private fun gekozenFunctie(staat: MutableState<Knopfunctie>): Knopfunctie {
    return staat.value
}

private fun zetGekozenFunctie(staat: MutableState<Knopfunctie>, functie: Knopfunctie) {
    staat.value = functie
}

private fun toetsKaart(staat: MutableState<Map<Knopfunctie, Int>>): Map<Knopfunctie, Int> {
    return staat.value
}

private fun zetToetsKaart(staat: MutableState<Map<Knopfunctie, Int>>, kaart: Map<Knopfunctie, Int>) {
    staat.value = kaart
}

private fun signaalKaart(staat: MutableState<Map<Knopfunctie, String>>): Map<Knopfunctie, String> {
    return staat.value
}

private fun zetSignaalKaart(staat: MutableState<Map<Knopfunctie, String>>, kaart: Map<Knopfunctie, String>) {
    staat.value = kaart
}

/** Laatst geleerde toetscode; 0 zolang er nog niets is ingedrukt. */
private fun laatsteToetsWaarde(staat: MutableIntState): Int {
    return staat.intValue
}

/**
 * Reset to 0 when a function is chosen or cleared.
 */
private fun zetLaatsteToets(staat: MutableIntState, toets: Int) {
    staat.intValue = toets
}

/** Zet de leer-modus aan zolang het scherm zichtbaar is. */
fun leerModusEffect(
    activity: MainActivity?,
    laatsteToets: MutableIntState,
    toetsen: MutableState<Map<Knopfunctie, Int>>,
    gekozen: MutableState<Knopfunctie>,
    signalen: MutableState<Map<Knopfunctie, String>>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Key presses reach this screen through the activity's leerModus hook, and signals through
    // PortoService; a null activity hooks only signals. LeerModusOpruimer receives the activity
    // for when the effect is disposed.
    activity?.leerModus = KeyLearnedCallback(laatsteToets, toetsen, gekozen, 6)
    PortoService.setLeerSignaal(SignalLearnedCallback(signalen, gekozen, 1))
    return LeerModusOpruimer(activity)
}

fun toetsGeleerd(laatsteToets: MutableIntState, toetsen: MutableState<Map<Knopfunctie, Int>>, gekozen: MutableState<Knopfunctie>, toets: Int): bs1 {
    // Replaces only the chosen function's entry, and other functions keep theirs. Example: with
    // PTT chosen, pressing key 24 sets laatsteToets to 24 and maps PTT to 24.
    zetLaatsteToets(laatsteToets, toets)
    zetToetsKaart(toetsen, toetsKaart(toetsen) + (gekozenFunctie(gekozen) to toets))
    Geluiden.kanaalTik()
    return bs1.a
}

fun signaalGeleerd(signalen: MutableState<Map<Knopfunctie, String>>, gekozen: MutableState<Knopfunctie>, signaal: String): bs1 {
    // A signal replaces the chosen function's signal and leaves laatsteToets as it is.
    zetSignaalKaart(signalen, signaalKaart(signalen) + (gekozenFunctie(gekozen) to signaal))
    Geluiden.kanaalTik()
    return bs1.a
}

fun kiesFunctie(functie: Knopfunctie, gekozen: MutableState<Knopfunctie>, laatsteToets: MutableIntState): bs1 {
    // Choosing a function resets laatsteToets, so the LCD asks for a button again.
    zetGekozenFunctie(gekozen, functie)
    zetLaatsteToets(laatsteToets, 0)
    return bs1.a
}

fun wisFunctie(
    toetsen: MutableState<Map<Knopfunctie, Int>>,
    gekozen: MutableState<Knopfunctie>,
    signalen: MutableState<Map<Knopfunctie, String>>,
    laatsteToets: MutableIntState,
): bs1 {
    // Entries are set to 0 and "" instead of being removed, so SAVE writes the cleared values for
    // this function.
    zetToetsKaart(toetsen, toetsKaart(toetsen) + (gekozenFunctie(gekozen) to 0))
    zetSignaalKaart(signalen, signaalKaart(signalen) + (gekozenFunctie(gekozen) to ""))
    zetLaatsteToets(laatsteToets, 0)
    return bs1.a
}

fun slaKnoppenOp(
    context: Context,
    opSluiten: c40,
    instellingen: Instellingen,
    toetsen: MutableState<Map<Knopfunctie, Int>>,
    signalen: MutableState<Map<Knopfunctie, String>>,
): bs1 {
    // Every function is written, with 0 and "" for missing entries. Then KNOP_BIJGEWERKT tells the
    // service, and the screen closes.
    for (functie in Knopfunctie.entries) {
        instellingen.zetKnopToets(functie, toetsKaart(toetsen)[functie] ?: 0)
        instellingen.zetKnopSignaal(functie, signaalKaart(signalen)[functie] ?: "")
    }
    PortoService.stuur(context, "nl.ralbelia.trxptt.KNOP_BIJGEWERKT")
    opSluiten.invoke()
    return bs1.a
}

fun knopLerenOpnieuw(instellingen: Instellingen, opSluiten: c40, changed: Int, composer: wn, force: Int): bs1 {
    // Restart entry: the same arguments, with changed passed through fr1.V and bit 0 set.
    KnopLeren(instellingen, opSluiten, composer, fr1.V(changed or 1))
    return bs1.a
}

/**
 * Public entry points that forward to the state actions above.
 */
fun roepHoofdSchermStaatActie(staat: MutableState<*>): bs1 {
    return hoofdSchermStaatActie(staat)
}

fun roepInstellingenSchermStaatActie(staat: MutableState<*>): bs1 {
    return instellingenSchermStaatActie(staat)
}

// KnopLeren as the Compose screens call it: the hand-lowered form above on the current composer.
@Composable
private fun KnopLeren(instellingen: Instellingen, opSluiten: () -> Unit) =
    KnopLeren(instellingen, c40 { opSluiten() }, k50(currentComposer), 0)

// ── Landkiezer ────────────────────────────────────────────────────────────
@Composable
private fun LandKiezer(huidig: String, onKies: (String) -> Unit, onTerug: () -> Unit) {
    // The search text belongs to the dialog, and the country list is read once.
    var zoek by remember { mutableStateOf("") }
    val landen = remember { Landen.lijst }
    // Countries as (code, name) pairs, filtered on name or exact code
    val gefilterd = remember(zoek) {
        // A pair matches when its name contains the search text ignoring case, or its code equals
        // the search text ignoring case. Example: "nl" matches the code NL and any name containing
        // "nl".
        if (zoek.isBlank()) landen
        else landen.filter { it.second.contains(zoek, ignoreCase = true) || it.first.equals(zoek, ignoreCase = true) }
    }
    val bijzonderGefilterd = remember(zoek) {
        // Special entries match on name ignoring case, but on code only when it equals the search
        // text exactly, including case.
        if (zoek.isBlank()) Landen.BIJZONDER
        else Landen.BIJZONDER.filter { it.naam.contains(zoek, ignoreCase = true) || it.code == zoek }
    }
    AlertDialog(
            onDismissRequest = onTerug,
            confirmButton = {
                TextButton(onClick = onTerug) { Text("Close") }
            },
            title = { Text("Country") },
            text = {
                Column {
                    OutlinedTextField(
                            value = zoek,
                            onValueChange = { zoek = it },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = LocalTextStyle.current.copy(color = Color.White),
                            label = { Text("Search") },
                            singleLine = true
                    )
                    Spacer(Modifier.height(8.dp))
                    LazyColumn(Modifier.fillMaxSize()) {
                        item {
                            // The auto row is always first and picks "", which InstellingenScherm
                            // shows as detection by the server.
                            LandRegel(
                                    vlag = "🌐",
                                    naam = "Auto (detected by server)",
                                    gekozen = huidig.isBlank()
                            ) { onKies("") }
                        }
                        // Special entries are keyed by their code, and LandKiezerRij builds each
                        // row.
                        items(bijzonderGefilterd.size, LandKiezerSleutel({ it.code }, bijzonderGefilterd), LandKiezerType(LandKiezerGeenSleutel, bijzonderGefilterd)) {
                            LandKiezerRij(bijzonderGefilterd, huidig, onKies)(this, it)
                        }
                        // The divider appears only when both lists have entries.
                        if (bijzonderGefilterd.isNotEmpty() && gefilterd.isNotEmpty()) {
                            item {
                                Divider(Modifier.padding(vertical = 4.dp))
                            }
                        }
                        // Regular countries are keyed by their code.
                        items(gefilterd.size, LandKiezerSleutelB({ it.first }, gefilterd), LandKiezerTypeB(LandKiezerGeenSleutelB, gefilterd)) {
                            LandKiezerRijCode(gefilterd, huidig, onKies)(this, it)
                        }
                    }
                }
            }
    )
}

@Composable
fun LandRegel(vlag: String, naam: String, gekozen: Boolean, onClick: () -> Unit) {
    // Full-width clickable row; the chosen entry is green and bold.
    Row(
            Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(vlag, fontSize = 18.sp)
        Spacer(Modifier.width(12.dp))
        Text(
                naam,
                color = if (gekozen) Color(0xFF34E36B) else Color.White,
                fontWeight = if (gekozen) FontWeight.Bold else FontWeight.Normal
        )
    }
}

@Composable
private fun PaneelKnop(
    tekst: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    kleur: Color? = null,
    onClick: () -> Unit
) {
    // Fixed height of 52. Without kleur the container is dark grey, and disabled buttons use
    // darker colours.
    Button(
            onClick = onClick,
            modifier = modifier.height(52.dp),
            enabled = enabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                    containerColor = kleur ?: Color(0xFF2C2C2C),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFF1C1C1C),
                    disabledContentColor = Color(0xFF5A5A5A)
            ),
            contentPadding = PaddingValues(6.dp, 4.dp, 6.dp, 4.dp)
    ) {
        Text(
                tekst,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
        )
    }
}

private fun sleutelInvoerZetten(state: MutableState<String>, input: String) {
    // Key input in the panel is cut to 12 characters.
    val newText = input.take(12)
    sleutelZetWaarde(state, newText)
}

// Row below the key field: a clear button (only while a key is entered) and a show/hide toggle.
private fun sleutelPaneelInhoud(state: MutableState<String>, state1: MutableState<Boolean>, composer: wn, changed: Int) {
    // Composer-level row under the panel's key field: a clear button only while a key is entered,
    // then the show/hide toggle.
    val flag = (changed and 3) != 2
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        val alignment = Alignment.CenterVertically
        val policy = i81.a(wu0.a, alignment, impl, 48)
        val compositeKeyHash = impl.T.hashCode()
        val locals = impl.l()
        val modifier = q22.D(impl, ap0.a)
        val factory = on.b
        impl.d0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.n0()
        }
        b91.l(impl, on.e, policy)
        b91.l(impl, on.d, locals)
        b91.l(impl, on.f, compositeKeyHash)
        b91.j(impl, on.g)
        b91.l(impl, on.c, modifier)
        val length = sleutelWaarde(state).length
        val empty = Composer.Empty
        // Distinct group keys for the two branches keep the clear button's slots apart.
        if (length > 0) {
            impl.a0(890412973)
            var onClear = impl.P()
            if (onClear === empty) {
                onClear = c40 { sleutelWisKlik(state) }
                impl.k0(onClear)
            }
            yn0.m(
                onClear as c40, null, false, null, null, null,
                `ComposableSingletons$MainActivityKt`.INSTANCE.`getLambda$902637999$app`(),
                impl, 805306374, 510
            )
        } else {
            impl.a0(849164187)
        }
        impl.p(false)
        // The toggle's label is a composable lambda that reads the visibility state, so only the
        // label updates when visibility flips.
        var onToggle = impl.P()
        if (onToggle === empty) {
            onToggle = c40 { sleutelZichtbaarKlik(state1) }
            impl.k0(onToggle)
        }
        yn0.m(
            onToggle as c40, null, false, null, null, null,
            id0.G(912788522, { scope: k81, inner: wn, innerChanged: Int ->
                sleutelZichtbaarTekst(state1, scope, inner, innerChanged)
            }, impl),
            impl, 805306374, 510
        )
        impl.p(true)
    } else {
        impl.V()
    }
}

private fun sleutelWisKlik(state: MutableState<String>) {
    sleutelZetWaarde(state, "")
}

private fun sleutelZichtbaarKlik(state: MutableState<Boolean>) {
    val isVisible = sleutelZichtbaar(state)
    sleutelZichtbaarZet(state, !isVisible)
}

private fun sleutelZichtbaarTekst(state: MutableState<Boolean>, scope: k81, composer: wn, changed: Int) {
    // 0x11 tests bit 0 and bit 4. A value of 16 means no change reported and no forced run, and
    // then the label is skipped.
    val flag = (changed and 0x11) != 16
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        val isVisible = sleutelZichtbaar(state)
        val text = if (isVisible) "Hide" else "Show"
        go1.b(
            text, null, 0L, xc1.e(12), null, null, 0L, null, 0L, 0,
            false, 0, 0, null, impl, 24576, 0, 262126
        )
    } else {
        impl.V()
    }
}

private fun sleutelHulptekst(flag: Boolean, composer: wn, changed: Int) {
    val flag2 = (changed and 3) != 2
    val impl = composer as k50
    if (impl.S(changed and 1, flag2)) {
        // Unlike the settings version, an empty or valid key gets one general hint about key
        // length.
        val key = if (flag) {
            "Use 4 to 12 characters, or leave empty"
        } else {
            "A short key is easy to guess — longer is a lot safer."
        }
        val color: Color
        // Only the invalid branch reads the theme's error colour, inside its own group.
        if (flag) {
            impl.a0(511318272)
            color = impl.roep { MaterialTheme.colorScheme.error }
            impl.p(false)
        } else {
            impl.a0(511318815)
            impl.p(false)
            color = Color.Gray
        }
        go1.b(key, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 262138)
    } else {
        impl.V()
    }
}

private fun sleutelOpslaanKlik(instellingen: Instellingen, context: Context, content: c40, state: MutableState<String>, connectionState: State<Verbinding>) {
    // Compares the trimmed key with the stored one but stores the untrimmed text. Only a changed
    // key causes a reconnect, and only when the connection is not off. The panel closes either
    // way.
    val trimmed = sleutelWaarde(state).trim()
    if (trimmed != instellingen.sleutel) {
        instellingen.sleutel = sleutelWaarde(state)
        // an active connection has to pick up the new key
        if (verbindingVan(connectionState) != Verbinding.LOS) {
            PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
        }
    }
    content.invoke()
}

private fun sleutelPaneelSluit(instellingen: Instellingen, content: c40, changed: Int, composer: wn, changed1: Int) {
    // Restart entry for the key panel, with bit 0 set.
    SleutelPaneel(instellingen, content, composer, fr1.V(changed or 1))
}

private fun UpgradeKnop(label: String, detail: String, extra: String?, onClick: c40, composer: wn, changed: Int) {
    val impl = composer as k50
    // A description line above a filled button. label, detail and extra are compared by value and
    // onClick by instance, in slots 2/4, 16/32, 128/256 and 1024/2048.
    impl.b0(-684316264)
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(detail)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(extra)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(onClick)) 2048 else 1024)
    }
    // 1170 = 2 + 16 + 128 + 1024: all four unchanged with no forced run is the only case that
    // skips.
    if (impl.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val policy = nl_2.a(lb(4.0F), Alignment.Start, impl, 6)
        val compositeKeyHash = impl.T.hashCode()
        val locals = impl.l()
        val modifier = q22.D(impl, ap0.a)
        val factory = on.b
        impl.d0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.n0()
        }
        b91.l(impl, on.e, policy)
        b91.l(impl, on.d, locals)
        b91.l(impl, on.f, compositeKeyHash)
        b91.j(impl, on.g)
        b91.l(impl, on.c, modifier)
        val fontSize = xc1.e(12)
        // The detail text's flags come from its slot in dirty. Shifting right by 3 moves 16/32 to
        // 2/4, the callee's first slot. Example: a changed detail gives 32 >> 3 = 4.
        go1.b(
            detail, null, Color(4287996854L), fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl,
            ((dirty shr 3) and 0xe) or 0x6180, 0, 262122
        )
        // onClick's slot at 1024/2048 is shifted right by 9 to 2/4, the button's first slot. The
        // button's label reads extra and label.
        yn0.a(
            onClick, nf1.a, false, null, null, null, null,
            id0.G(2039087102, { scope: k81, inner: wn, innerChanged: Int ->
                upgradeKnopTekst(extra, label, scope, inner, innerChanged)
            }, impl),
            impl, ((dirty shr 9) and 0xe) or 0x30000030, 508
        )
        impl.p(true)
    } else {
        impl.V()
    }
    val scope = impl.t()
    if (scope != null) {
        // The restart lambda calls upgradeKnopRegel with the original changed flags.
        scope.d = { restartComposer: wn, force: Int ->
            upgradeKnopRegel(label, detail, extra, onClick, changed, restartComposer, force)
        }
    }
}

private fun upgradeKnopTekst(extra: String?, label: String, scope: k81, composer: wn, changed: Int) {
    val flag = (changed and 0x11) != 16
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        // Without a price the label is just "Upgrade to Pro"; with a price, the price follows a
        // dash.
        val text = if (extra == null) {
            "Upgrade to $label"
        } else {
            "Upgrade to $label — $extra"
        }
        go1.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 262142)
    } else {
        impl.V()
    }
}

private fun upgradeKnopRegel(label: String, detail: String, extra: String?, content: c40, changed: Int, composer: wn, changed1: Int) {
    // Restart entry: the same arguments, with changed passed through fr1.V and bit 0 set.
    UpgradeKnop(label, detail, extra, content, composer, fr1.V(changed or 1))
}
