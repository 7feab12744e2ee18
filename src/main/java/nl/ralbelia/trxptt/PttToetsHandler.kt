/*
 * Handles touch on the PTT key in the mode pttToggle selects. A tap sends PTT_TOGGLE to
 * PortoService, while a press sends PTT_DOWN and its release PTT_UP through pttIndrukken. Without
 * microphone access, both modes request permissions and send nothing.
 */
package nl.ralbelia.trxptt

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Raak-gedrag van de PTT-toets: tap (toggle) of ingedrukt houden. */
class PttToetsHandler(
    private val pttToggle: State<Boolean>,
    private val heeftMicrofoon: () -> Boolean,
    private val vraagPermissies: () -> Unit,
    private val context: Context,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The mode is read once per run, and detectTapGestures keeps looping in the chosen branch,
        // so switching mode needs the handler to restart.
        if (pttToggle.value) {
            // Tap = aan/uit
            detectTapGestures(onTap = {
                if (!heeftMicrofoon()) {
                    vraagPermissies()
                } else {
                    PortoService.stuur(context, "nl.ralbelia.trxptt.PTT_TOGGLE")
                }
            })
        } else {
            // Houd ingedrukt
            detectTapGestures(onPress = {
                pttIndrukken(context, heeftMicrofoon, vraagPermissies)
            })
        }
    }
}
