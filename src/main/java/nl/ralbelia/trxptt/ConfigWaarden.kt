@file:JvmName("ConfigWaarden")

package nl.ralbelia.trxptt

import android.content.Context

// ConfigKt's values as Kotlin reads them: top-level names over the Java class's static getters.
val AANTAL_KANALEN: Int get() = ConfigKt.getAANTAL_KANALEN()
val KANALEN_TOESTEL: Int get() = ConfigKt.getKANALEN_TOESTEL()
val MAX_SLEUTEL: Int get() = ConfigKt.getMAX_SLEUTEL()
val MAX_ZENDTIJD_SEC: Int get() = ConfigKt.getMAX_ZENDTIJD_SEC()

fun stelKanaalgrensIn(context: Context) = ConfigKt.stelKanaalgrensIn(context)
