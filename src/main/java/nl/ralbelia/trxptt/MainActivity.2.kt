package nl.ralbelia.trxptt

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import nl.ralbelia.trxptt.audio.Geluiden

// --------------------------------------------------------------------------
// Knop-handlers van het hoofdscherm
// --------------------------------------------------------------------------

private fun kopKnopGeklikt(toon: MutableState<Boolean>) {
    toon.value = true
}

private fun vorigKanaalGeklikt(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>) {
    wisselKanaal(context, pttIngedrukt, kanaal, -1)
}

// Kanaalkeuze alleen openen als PTT niet ingedrukt is
private fun kanaalKnopGeklikt(pttIngedrukt: State<Boolean>, toon: MutableState<Boolean>) {
    if (pttIngedrukt.value) {
        PortoState.zetMelding("Release PTT first")
    } else {
        toon.value = true
    }
}

private fun volgendKanaalGeklikt(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>) {
    wisselKanaal(context, pttIngedrukt, kanaal, 1)
}

private fun linkerScanRijKnopGeklikt(toon: MutableState<Boolean>) {
    toon.value = true
}

// Scan aan/uit wisselen
private fun scanKnopGeklikt(context: Context, scanAan: State<Boolean>) {
    Geluiden.kanaalTik()
    // The current scan state picks the opposite action, so each click toggles.
    PortoService.stuur(context,
        if (scanAan.value) "nl.ralbelia.trxptt.SCAN_STOP" else "nl.ralbelia.trxptt.SCAN_START")
}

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
    if (aan) {
        Geluiden.schakelaarAan()
        // Without permission the service is not started. The user must switch on again after
        // granting it.
        if (!heeftMicrofoon()) {
            vraagMicrofoon()
            PortoState.zetFout("Microphone permission required \u2014 allow it and switch on again")
        } else {
            // Clears any earlier permission error before starting.
            PortoState.zetFout(null)
            bijStart()
            PortoService.stuur(context, "nl.ralbelia.trxptt.START")
        }
    } else {
        Geluiden.schakelaarUit()
        PortoState.zetFout(null)
        PortoService.stuur(context, "nl.ralbelia.trxptt.STOP")
    }
}

private fun luidsprekerKnopGeklikt(bijKlik: () -> Unit, context: Context) {
    bijKlik()
    PortoService.stuur(context, "nl.ralbelia.trxptt.LUIDSPREKER")
}

// --------------------------------------------------------------------------
// Helpers
// --------------------------------------------------------------------------

// Kanaal met stap verschuiven, rondlopend binnen 1..AANTAL_KANALEN
private fun wisselKanaal(context: Context, pttIngedrukt: State<Boolean>, kanaal: State<Int>, stap: Int) {
    // While PTT is held, the channel is never changed and no tick sounds.
    if (pttIngedrukt.value) {
        PortoState.zetMelding("Release PTT first")
        return
    }
    val aantal = AANTAL_KANALEN
    // Shifts to 0-based, steps, adds aantal so Kotlin's % never goes negative, then back to
    // 1-based. With 8 channels, channel 1 and stap -1 gives (0 - 1 + 8) % 8 + 1 = 8. This holds
    // only while stap stays within ±aantal.
    val doel = (kanaal.value - 1 + stap + aantal) % aantal + 1
    Geluiden.kanaalTik()
    PortoService.stuur(context, "nl.ralbelia.trxptt.KANAAL", doel)
}
