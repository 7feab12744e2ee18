package nl.ralbelia.trxptt

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Start de dienst bij het opstarten van het toestel, als "Always on" aan staat en de microfoon mag. */
class OpstartOntvanger : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!Instellingen(context).altijdAan) return
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return
        PortoService.stuur(context, "nl.ralbelia.trxptt.START")
    }
}
