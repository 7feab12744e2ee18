package nl.ralbelia.trxptt

import android.content.Context
import java.util.Locale
import nl.ralbelia.trxptt.audio.Geluiden
import unnamed.Action
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.Buttons
import unnamed.ChangedFlags
import unnamed.ColorValues
import unnamed.ColumnPolicies
import unnamed.ComposerState
import unnamed.ComposerValues
import unnamed.ContentScope
import unnamed.CoreHelpers
import unnamed.EmptyMarker
import unnamed.FontFamilies
import unnamed.IntState
import unnamed.IntStateHolder
import unnamed.ModifierBase
import unnamed.ModifierMaterializer
import unnamed.NodeFactory
import unnamed.NodeOps
import unnamed.NodeUpdater
import unnamed.NumberParsing
import unnamed.ReadState
import unnamed.RowPolicies
import unnamed.ServicecodeSaveAction
import unnamed.SizeModifier
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.SpacingAnchor
import unnamed.StateAction
import unnamed.StateContent
import unnamed.StateTextAction
import unnamed.TextFields
import unnamed.TextKit
import unnamed.TextOps
import unnamed.TextStyleSpec
import unnamed.TextUnits
import unnamed.ThemeColors
import unnamed.ThemeLocals
import unnamed.UiComposer
import unnamed.ValueCallback
import unnamed.ValueState

// Helpers that read and write the state of the settings screen, and the content
// blocks that the settings screen lays out.
private fun readBijnaam(state: ValueState<String>): String { return state.value  }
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
 * Setting bit 1 of the flags makes the restarted call run in full instead of skipping.
 */
private fun sluitDialoogParams(instellingen: Instellingen, callback: ValueCallback, onDone: Action, flags: Int, composer: UiComposer, ignored: Int) { InstellingenScherm(instellingen, callback, onDone, composer, ChangedFlags.update(flags or 1)) }
private fun sluitPaneel(paneelState: ValueState<Boolean>) { writePaneel(paneelState, false) }
/**
 * Setting bit 1 of the flags makes the restarted call run in full instead of skipping.
 */
private fun sluitPaneelParams(instellingen: Instellingen, callback: ValueCallback, onDone: Action, flags: Int, composer: UiComposer, ignored: Int) { InstellingenScherm(instellingen, callback, onDone, composer, ChangedFlags.update(flags or 1)) }
/**
 * This writes the nickname state, capped at 32 characters.
 */
private fun kanaalTekstGewijzigd(bijnaamState: ValueState<String>, text: String) { writeBijnaam(bijnaamState, TextOps.take(text, 32)) }
/**
 * Pasted text longer than MAX_SLEUTEL is cut, not rejected.
 */
private fun sleutelTekstGewijzigd(sleutelState: ValueState<String>, text: String) { writeSleutel(sleutelState, TextOps.take(text, MAX_SLEUTEL)) }
private fun sleutelVeldInhoud(sleutelState: ValueState<String>, zichtbaarState: ValueState<Boolean>, composer: UiComposer, flags: Int) {
    // The block is skipped only when the low two bits equal 2 and bit 1 is not set.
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
        // A new node is created on first composition. After that the existing node is reused, and
        // the updates below set its policy, locals, key hash and modifier.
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
        // The clear button exists only while a key is typed. Each branch opens its own group key
        // so the composer can tell the two layouts apart.
        if (length > 0) {
            composerState.startGroup(-855073752)
            // The clear action is remembered, so recompositions reuse the same instance.
            var clearAction = composerState.rememberedValue()
            if (clearAction === empty) {
                clearAction = StateAction(sleutelState, 17)
                composerState.updateRemembered(clearAction)
            }
            Buttons.textButton(clearAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.`lambda$_524359628`, composerState, 805306374, 510)
        } else {
            composerState.startGroup(-915544026)
        }

        // This closes whichever group the branch above opened.
        composerState.endGroup(false)
        var toggleAction = composerState.rememberedValue()
        if (toggleAction === empty) {
            toggleAction = StateAction(zichtbaarState, 18)
            composerState.updateRemembered(toggleAction)
        }
        Buttons.textButton(toggleAction as Action, null, false, null, null, null, CoreHelpers.composableLambda(-1607387623, StateContent(zichtbaarState, 0), composerState), composerState, 805306374, 510)
        // This closes the row node opened by startNode.
        composerState.endGroup(true)
    } else {
        composerState.skip()
    }
}
private fun sleutelLabelInhoud(sleutelState: ValueState<String>) { writeSleutel(sleutelState, "") }
private fun sleutelZichtbaarInvert(zichtbaarState: ValueState<Boolean>) { writeSleutelZichtbaar(zichtbaarState, !readSleutelZichtbaar(zichtbaarState)) }
private fun sleutelZichtbaarKnop(zichtbaarState: ValueState<Boolean>, scope: ContentScope, composer: UiComposer, flags: Int) {
    // This content takes a scope, so its changed bits are checked with the mask 0x11 instead of 3.
    val active = (flags and 0x11) != 16
    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        TextKit.text(if (readSleutelZichtbaar(zichtbaarState)) "Hide" else "Show", null, 0L, TextUnits.fontSize(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 24576, 0, 262126)
    } else {
        composerState.skip()
    }
}
private fun sleutelHulptekst(ongeldig: Boolean, sleutelState: ValueState<String>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        // An invalid key shows the length rule. An empty key explains that it is optional.
        // Otherwise the text says only holders of the same key can hear.
        val tekst = if (ongeldig) "Use 4 to ${MAX_SLEUTEL} characters, or leave empty" else if (readSleutel(sleutelState).length == 0) "Optional. Leave empty to talk in the open." else "Only people with this exact key can hear you."
        val kleur: Long
        // The warning colour comes from the theme only when the key is invalid. The other branch
        // still opens and closes a group so both paths keep the same group structure.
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
 * The chosen rank is written to the screen state, the settings and ProAankoop, so all three hold
 * the same value.
 */
private fun rangGekozen(rang: Rang, instellingen: Instellingen, rangState: ValueState<Rang>) {
    writeRang(rangState, rang)
    instellingen.testRang = rang
    ProAankoop.zetTestRang(rang)
}
private fun knopfunctieOmschrijving(knopfunctie: Knopfunctie): CharSequence {
    return knopfunctie.omschrijving
}
private fun paneelOpenZetten(paneelState: ValueState<Boolean>) { writePaneel(paneelState, true) }
private fun spraakGewijzigd(instellingen: Instellingen, spraakState: ValueState<Boolean>, aan: Boolean) {
    writeSpraak(spraakState, aan)
    instellingen.spraak = aan
}
/**
 * Only switching on sends START. Switching off only updates the state and the setting.
 */
private fun altijdAanGewijzigd(instellingen: Instellingen, context: Context, altijdAanState: ValueState<Boolean>, aan: Boolean) {
    writeAltijdAan(altijdAanState, aan)
    instellingen.zetAltijdAan(aan)
    if (aan) PortoService.stuur(context, "nl.ralbelia.trxptt.START")
}
private fun kanaalGewijzigd(instellingen: Instellingen, context: Context, kanaalState: ValueState<String>, text: String) {
    // Example: "a12b345" keeps the digits "12345", is cut to "123" and gives a limit of 123. Text
    // with no digits gives an empty field and a limit of 0.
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

    // At most three digits, so the limit stays within 0 to 999.
    writeKanaalTekst(kanaalState, TextOps.take(builder.toString(), 3))
    // The number is parsed from the stored, filtered text, not from the raw input. That way the
    // field and the setting always agree.
    val parsed = NumberParsing.parseInt(readKanaalTekst(kanaalState))
    var grens = fallback
    if (parsed != null) {
        grens = parsed.toInt()
    }
    instellingen.kanaalgrens = grens
    // The new limit is applied at once, on every keystroke.
    stelKanaalgrensIn(context)
}
/**
 * Geluiden.uit follows this setting, and a reconnect is always requested so the change takes
 * effect.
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
 * A VOLUME message is sent so the running service picks up the new boost.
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
 * Picking a country also closes the list.
 */
private fun landGekozen(landState: ValueState<String>, openState: ValueState<Boolean>, land: String) {
    writeLand(landState, land)
    writeOpen(openState, false)
}
private fun landSluiter(openState: ValueState<Boolean>) { writeOpen(openState, false) }
/**
 * The three equality checks must run before the fields are overwritten below, since they compare
 * the edited text with the stored values. A reconnect is sent only if the nickname, key or country
 * changed and the connection is not LOS.
 */
private fun opslaanKlik(instellingen: Instellingen, ongeldig: Boolean, context: Context, onDone: Action, bijnaamState: ValueState<String>, sleutelState: ValueState<String>, landState: ValueState<String>, verbindingState: ReadState<Verbinding>) {
    // The stored value is compared with the trimmed text, but the untrimmed text is what gets
    // stored.
    val bijnaamGelijk = CoreHelpers.areEqual(TextOps.trim(readBijnaam(bijnaamState)).toString(), instellingen.bijnaam)
    val sleutelGelijk = CoreHelpers.areEqual(TextOps.trim(readSleutel(sleutelState)).toString(), instellingen.sleutel)
    val landGelijk = CoreHelpers.areEqual(readLand(landState), instellingen.land)
    instellingen.bijnaam = readBijnaam(bijnaamState)
    // An invalid key is stored as an empty key, so a key that fails the length rule is never
    // saved.
    instellingen.sleutel = if (ongeldig) "" else readSleutel(sleutelState)
    instellingen.land = readLand(landState)
    // Under LOS no reconnect is sent, even when something changed.
    if ((!bijnaamGelijk || !sleutelGelijk || !landGelijk) && readVerbinding(verbindingState) != Verbinding.LOS) PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
    // onDone runs in every case, after saving and any reconnect request.
    onDone.invoke()
}
// Seven taps open the service code dialog.
private fun teldSchakelaar(tellerState: IntState, wachtState: ValueState<Boolean>) {
    // The counter is read again after the write, so the check sees the new value.
    writeTeller(tellerState, readTeller(tellerState) + 1)
    if (readTeller(tellerState) >= 7) {
        // The counter goes back to 0 when the dialog opens, so another seven taps are needed to
        // open it again.
        writeTeller(tellerState, 0)
        writeWacht(wachtState, true)
    }
}
private fun servicecodeTekst(codeState: ValueState<String>): String { return codeState.value  }
private fun servicecodeZetten(codeState: ValueState<String>, code: String) { codeState.value = code }
private fun wachtSluiter(wachtState: ValueState<Boolean>) { writeWacht(wachtState, false) }
private fun servicecodeBevestig(instellingen: Instellingen, verbindingState: ReadState<Verbinding>, context: Context, codeState: ValueState<String>, wachtState: ValueState<Boolean>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        // The save action captures instellingen, context and verbindingState, so it is rebuilt
        // when any of them changes. Otherwise the remembered one is reused.
        val inputsChanged = composerState.changedInstance(instellingen) or composerState.changed(verbindingState) or composerState.changedInstance(context)
        var saveAction = composerState.rememberedValue()
        if (inputsChanged || saveAction === ComposerValues.empty) {
            val action = ServicecodeSaveAction(instellingen, context, codeState, wachtState, verbindingState)
            composerState.updateRemembered(action)
            saveAction = action
        }
        Buttons.textButton(saveAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.`lambda$_835725930`, composerState, 805306368, 510)
    } else {
        composerState.skip()
    }
}
/**
 * The code is stored and the dialog closed before the reconnect, which is requested whenever the
 * connection is not LOS, even if the code is unchanged.
 */
private fun servicecodeOpslaan(instellingen: Instellingen, context: Context, codeState: ValueState<String>, wachtState: ValueState<Boolean>, verbindingState: ReadState<Verbinding>) {
    instellingen.servicecode = servicecodeTekst(codeState)
    writeWacht(wachtState, false)
    if (readVerbinding(verbindingState) != Verbinding.LOS) PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
}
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
        Buttons.textButton(closeAction as Action, null, false, null, null, null, `ComposableSingletons$MainActivityKt`.`lambda$_843724904`, composerState, 805306374, 510)
    } else {
        composerState.skip()
    }
}
private fun servicecodeHulpSluiter(wachtState: ValueState<Boolean>) { writeWacht(wachtState, false) }
private fun bijnaamVeld(codeState: ValueState<String>, composer: UiComposer, flags: Int) {
    val active = (flags and 3) != 2

    val forced = flags and 1
    val composerState = composer as ComposerState
    if (composerState.shouldRun(forced, active)) {
        // The column puts 8 units between the code field and its hint text.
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
        // The code is shown in the code font and colour, on top of the current text style.
        val style = TextStyleSpec.copyWith(composerState.consume(TextKit.localStyle) as TextStyleSpec, ColorValues.codeColor, 0L, null, FontFamilies.codeFont, 0L, 0L, null, 16777182)
        val fillWidth: SizeModifier = SizeModifiers.fillWidth
        var changeAction = composerState.rememberedValue()
        if (changeAction === ComposerValues.empty) {
            // Edits to the field go through this action, which goes to the upper-casing handler.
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
private fun bijnaamNaarHoofdletters(codeState: ValueState<String>, text: String) {
    // Locale.ROOT keeps the upper-casing the same whatever the device language is. Example: "ab12"
    // becomes "AB12".
    val upper = text.uppercase(Locale.ROOT)
    // The code is cut to 16 characters after upper-casing.
    servicecodeZetten(codeState, TextOps.take(upper, 16))
}
private fun bijnaamPaneelOpen(dialoogState: ValueState<Boolean>) { writeDialoog(dialoogState, true) }
