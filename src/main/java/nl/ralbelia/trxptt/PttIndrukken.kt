package nl.ralbelia.trxptt

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope

/** PTT-toets ingedrukt houden: zenden tot de toets wordt losgelaten. */
suspend fun PressGestureScope.pttIndrukken(
    context: Context,
    heeftMicrofoon: () -> Boolean,
    vraagPermissies: () -> Unit,
) {
    // Returning before PTT_DOWN keeps every DOWN paired with an UP.
    if (!heeftMicrofoon()) {
        vraagPermissies()
        return
    }
    PortoService.stuur(context, "nl.ralbelia.trxptt.PTT_DOWN")
    try {
        // Wacht tot loslaten/annuleren
        tryAwaitRelease()
    } finally {
        // In finally, so PTT_UP is also sent when the press is cancelled.
        PortoService.stuur(context, "nl.ralbelia.trxptt.PTT_UP")
    }
}
