package nl.ralbelia.trxptt

import kotlinx.coroutines.delay
import nl.ralbelia.trxptt.PortoState.INSTANCE as PortoState

/** Wis de gedeelde melding weer na 2,5 seconden. */
suspend fun verwijderMeldingNaVertraging() {
    // Cancelling the coroutine during the delay skips the clear below.
    delay(2500)
    PortoState.zetMelding(null)
}
