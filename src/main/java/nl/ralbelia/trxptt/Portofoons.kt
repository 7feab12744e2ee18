package nl.ralbelia.trxptt

import android.os.Build
import java.util.Locale

/**
 * Bekende portofoonmodellen (herkend aan fabrikant en model) en de broadcast-signalen die zulke
 * toestellen voor hun knoppen uitzenden.
 */
object Portofoons {

    /** Een signaal dat een portofoon voor een knop uitzendt: de intent-actie, de functie en of de knop ingedrukt is. */
    data class Signaal(val actie: String, val functie: Knopfunctie, val ingedrukt: Boolean)

    val MODELLEN: List<Portofoon> = listOf(
        Portofoon("Sonim", "XP8", listOf("xp8800", "sonim xp8")),
        Portofoon("Sonim", "XP5s", listOf("xp5800", "sonim xp5")),
        Portofoon("Inrico", "T320", listOf("inrico t320", "t320"), "channel knob", 16),
        Portofoon("Inrico", "T522A", listOf("inrico t522", "t522a"), "channel knob", 16),
        Portofoon("Ruggear", "RG760", listOf("ruggear rg760", "rg760")),
        Portofoon("Hytera", "PNC380", listOf("hytera pnc380", "pnc380")),
    )

    val SIGNALEN: List<Signaal> = listOf(
        Signaal("com.sonim.intent.action.PTT_KEY_DOWN", Knopfunctie.PTT, true),
        Signaal("com.sonim.intent.action.PTT_KEY_UP", Knopfunctie.PTT, false),
        Signaal("android.intent.action.PTT.down", Knopfunctie.PTT, true),
        Signaal("android.intent.action.PTT.up", Knopfunctie.PTT, false),
        Signaal("com.ruggear.intent.action.PTT_DOWN", Knopfunctie.PTT, true),
        Signaal("com.ruggear.intent.action.PTT_UP", Knopfunctie.PTT, false),
        Signaal("android.intent.action.CHANNEL_UP", Knopfunctie.KANAAL_OMHOOG, true),
        Signaal("android.intent.action.CHANNEL_DOWN", Knopfunctie.KANAAL_OMLAAG, true),
    )

    /** Het signaal bij deze intent-actie, of null. */
    fun signaal(actie: String?): Signaal? = SIGNALEN.firstOrNull { it.actie == actie }

    /** Het model van dit toestel, gezocht op de zoektermen in fabrikant en model; null als onbekend. */
    fun herken(): Portofoon? {
        val toestel = "${Build.MANUFACTURER} ${Build.MODEL}".lowercase(Locale.ROOT)
        return MODELLEN.firstOrNull { p -> p.zoektermen.any { toestel.contains(it) } }
    }

    /** Het aantal kanalen van het herkende model (zijn kanaalknop), of null. */
    fun kanaalgrens(): Int? = herken()?.kanalen

    /** De gegevens waaraan een portofoon herkend wordt, om een niet-herkend toestel te melden. */
    fun kenmerkregel(): String = "${Build.MANUFACTURER} / ${Build.MODEL} / ${Build.DEVICE}"
}
