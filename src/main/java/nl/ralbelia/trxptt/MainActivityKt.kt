@file:JvmName("MainActivityKt")

package nl.ralbelia.trxptt

import unnamed.Alignments
import unnamed.AlignmentRule
import unnamed.Animations
import unnamed.Arrangements
import unnamed.BaseModifier
import unnamed.BorderOps
import unnamed.BoxLayout
import unnamed.Callback0
import unnamed.Callback1
import unnamed.ClipOps
import unnamed.ColorMaker
import unnamed.ColumnLayout
import unnamed.ComposerBackend
import unnamed.ComposerHandle
import unnamed.ComposerSentinels
import unnamed.DpValue
import unnamed.FontFamilies
import unnamed.FontWeightValue
import unnamed.ModifierOps
import unnamed.ModifierTools
import unnamed.NodeOps
import unnamed.NodeUpdater
import unnamed.NoResult
import unnamed.RowLayout
import unnamed.ShadowOps
import unnamed.ShapeMaker
import unnamed.SizeOps
import unnamed.SpacedArrangement
import unnamed.TextColors
import unnamed.TextLabel
import unnamed.TextUnits
import unnamed.UiHelpers

private val LcdAchtergrond = ColorMaker.fromLong(4278917646L)
private val LcdCijfer = ColorMaker.fromLong(4286381984L)
private val LcdRand = ColorMaker.fromLong(4281223732L)
private val Slotgroen = ColorMaker.fromLong(4281656171L)
private val Merktint = ColorMaker.fromLong(4293440826L)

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
    var breedte = breedteArg
    var hoogte = hoogteArg
    var vlaggen = gewijzigd
    val k = composerHandle as ComposerBackend
    k.startRestartGroup(2086683646)
    // Two flag bits per parameter, starting at bit 1. They are compared here only when the caller
    // passed no change information for `aan`: 4 means changed, 2 means unchanged.
    if ((gewijzigd and 6) == 0) {
        vlaggen = (if (k.changedBoolean(aan)) 4 else 2) or gewijzigd
    }
    if ((gewijzigd and 0x30) == 0) {
        vlaggen = vlaggen or (if (k.changedLong(knopKleur)) 32 else 16)
    }
    val breedteStandaard = standaard and 4
    if (breedteStandaard != 0) {
        // A defaulted width gets both bits (0x180). Under the 0x2493 mask that reads as
        // "unchanged", so it never forces the body to run.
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
    // 0x2493 keeps bit 0 plus the low bit of each pair. It equals 9362 only when all five
    // parameters are unchanged and bit 0 is clear; otherwise the body runs.
    if (k.shouldExecute(vlaggen and 1, (vlaggen and 0x2493) != 9362)) {
        if (breedteStandaard != 0) {
            // Defaults are applied only here, after the flags were built from the raw arguments.
            breedte = 190.0f
        }
        if (hoogteStandaard != 0) {
            hoogte = 74.0f
        }
        // With the defaults, 0.47 × 190 = 89.3 wide. When on, the offset is 190 − 89.3 − 10 =
        // 90.7. The 10 matches the 5 of padding added further down on each side, so the knob stops
        // against the inner edge.
        val knopBreedte = 0.47f * breedte
        val verschuiving = Animations.animateDp(if (aan) breedte - knopBreedte - 10.0f else 0.0f, null, k, 384, 10)
        val basis = BaseModifier.instance
        val afgerond = ClipOps.clip(SizeOps.height(SizeOps.width(basis, breedte), hoogte), ShapeMaker.rounded(14.0f))
        val achtergrondKleur = ColorMaker.fromLong(4279505940L)
        val vorm = ModifierOps.plainShape
        val gevuld = UiHelpers.background(afgerond, achtergrondKleur, vorm)
        val omlijnd = BorderOps.border(2.0f, ColorMaker.fromLong(4282006074L), gevuld, ShapeMaker.rounded(14.0f))
        // The click lambda captures `bijWissel` and `aan`. It is rebuilt when either is flagged as
        // changed, so it never toggles from a stale value.
        val opnieuw = ((vlaggen and 0xe000) == 16384) or ((vlaggen and 0xe) == 4)
        var klik = k.rememberedValue()
        // The empty sentinel means nothing is remembered yet, as on the first composition.
        if (opnieuw || klik === ComposerSentinels.empty) {
            klik = Callback0 {
                bijWissel.invoke(!aan)
                NoResult.value
            }
            k.updateRememberedValue(klik)
        }
        val klikbaar = ModifierOps.padding(ModifierOps.clickable(omlijnd, false, null, klik as Callback0, 15), 5.0f)
        val boxBeleid = BoxLayout.policy(Alignments.switchBox, false)
        val hash = k.compoundKeyHash.hashCode()
        val locals = k.currentLocals()
        val boxModifier = ModifierTools.materialize(k, klikbaar)
        val maak = NodeOps.create
        // Each node is created while inserting and reused otherwise. It then gets its policy,
        // locals, key hash and modifier in that order. Every startReusableNode is closed by one
        // endGroup(true).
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
        val rijBeleid = RowLayout.policy(Arrangements.labelSpacing, Alignments.labelRow, k, 54)
        val rijHash = k.compoundKeyHash.hashCode()
        val rijLocals = k.currentLocals()
        val rijModifier = ModifierTools.materialize(k, vullend)
        // The label row is the first child of the box. The knob follows, so it is drawn over the
        // labels.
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
        val uitRuimte = ModifierOps.paddingSides(basis, 14.0f, 0.0f, 0.0f, 0.0f, 14)
        val lettertype = FontFamilies.labelFont
        TextLabel.show("OFF", uitRuimte, uitKleur, uitGrootte, gewicht, lettertype, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597878, 0, 261928)
        val aanKleur = ColorMaker.fromLong(4287269514L)
        val aanGrootte = TextUnits.sp(14)
        TextLabel.show("ON", ModifierOps.paddingSides(basis, 0.0f, 0.0f, 16.0f, 0.0f, 11), aanKleur, aanGrootte, gewicht,
            lettertype, 0L, null, 0L, 0, false, 0, 0, null, k, 1597878, 0, 261928)
        // This closes the row. The two closes further down end the knob and then the outer box.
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
        val stipGevuld = UiHelpers.background(ClipOps.clip(stip, rond), knopKleur, vorm)
        BoxLayout.emptyBox(BorderOps.border(2.0f, ColorMaker.fromInt(855638016), stipGevuld, rond), k, 0)
        k.endGroup(true)
        k.endGroup(true)
    } else {
        k.skipToGroupEnd()
    }
    // The result is null when there is nothing to restart.
    val scope = k.endRestartGroup()
    if (scope != null) {
        // These hold the effective size, but `standaard` is passed along too, so defaults are
        // applied again on restart.
        val vasteBreedte = breedte
        val vasteHoogte = hoogte
        // `gewijzigd or 1` sets bit 0. With it set, the masked flags can never equal 9362, so the
        // restarted call always runs its body.
        scope.update = { handle, _ ->
            AanUitSchakelaar(aan, knopKleur, vasteBreedte, vasteHoogte, bijWissel, handle,
                UiHelpers.updateChangedFlags(gewijzigd or 1), standaard)
            NoResult.value
        }
    }
}

// Toont de upgrade-opties voor de huidige rang, of de stand van de winkel als kopen nu niet kan.
private fun AankoopBlok(
    rang: Rang,
    stand: ProAankoop.Stand,
    prijzen: Map<String, String>,
    bijKoop: Callback1,
    composerHandle: ComposerHandle,
    gewijzigd: Int,
) {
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
    // 0x493 against 1170 works the same way for four parameters. The body is skipped only when all
    // four are unchanged and bit 0 is clear.
    if (k.shouldExecute(vlaggen and 1, (vlaggen and 0x493) != 1170)) {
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
        val kop = if (rang == gratis) "Get more channels" else "Go further with Ultra"
        val gewicht = FontWeightValue.strong
        val kopGrootte = TextUnits.sp(17)
        TextLabel.show(kop, null, TextColors.heading, kopGrootte, gewicht, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597824, 0, 262058)
        // Every rank other than FREE gets the Pro text.
        val uitleg = when (rang) {
            Rang.FREE -> "You are on Free: 40 channels, 30 seconds per transmission and no encryption key."
            else -> "You are on Pro: 80 channels, 120 seconds per transmission and keys up to 12 characters."
        }
        val uitlegGrootte = TextUnits.sp(13)
        TextLabel.show(uitleg, null, ColorMaker.fromLong(4290496214L), uitlegGrootte, null, null, 0L, null, 0L, 0, false, 0,
            0, null, k, 24960, 0, 262122)
        when (stand) {
            ProAankoop.Stand.IN_BEHANDELING -> {
                // Each branch uses its own group key. A change of `stand` therefore replaces the
                // shown content rather than reusing the previous branch's slots.
                k.startReplaceGroup(-583935912)
                val grootte = TextUnits.sp(13)
                TextLabel.show("Payment is still being processed. The upgrade switches on as soon as it completes.",
                    null, ColorMaker.fromLong(4294951175L), grootte, null, null, 0L, null, 0L, 0, false, 0, 0, null, k,
                    24966, 0, 262122)
                k.endGroup(false)
            }
            // A busy store and an unknown state both show the same checking message.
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
                if (rang == gratis) {
                    // Both branches open a group with their own key. The single endGroup after the
                    // if closes whichever was opened, so the group structure stays balanced.
                    k.startReplaceGroup(-583331536)
                    // This is null when no price is known for the product.
                    val proPrijs = prijzen["pro_upgrade"]
                    // Bits 10–12 belong to `bijKoop`. The value 2048 means it changed, so the
                    // lambda must capture the new callback.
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
                val product: String
                // A non-Free rank buys the difference product instead of the full Ultra upgrade.
                if (rang == gratis) {
                    product = "ultra_upgrade"
                } else {
                    product = "ultra_from_pro"
                }
                val omschrijving = "120 channels \u00b7 no time limit per transmission \u00b7 encryption key up to 32 characters" +
                    (if (rang != gratis) " \u00b7 you only pay the difference" else "")
                val ultraPrijs = prijzen[product]
                val opnieuw = (vlaggen and 0x1c00) == 2048
                // `or` does not short-circuit, so `changed(product)` is always called. This keeps
                // the number of remembered slots the same on every pass. The lambda is also
                // rebuilt when the product id switches with `rang`.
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
        scope.update = { handle, _ ->
            AankoopBlok(rang, stand, prijzen, bijKoop, handle, UiHelpers.updateChangedFlags(gewijzigd or 1))
            NoResult.value
        }
    }
}
