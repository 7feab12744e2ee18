package nl.ralbelia.trxptt

import androidx.compose.runtime.DisposableEffectResult

/** Zet bij het opruimen de leermodus van de activity en het leersignaal van de service terug op null. */
class LeerModusOpruimer(private val activity: MainActivity?) : DisposableEffectResult {
    /**
     * Clears both; a null activity still resets PortoService.leerSignaal.
     */
    override fun dispose() {
        activity?.leerModus = null
        PortoService.leerSignaal = null
    }
}
