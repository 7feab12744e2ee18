package nl.ralbelia.trxptt.audio

import android.media.MediaCodecList

/**
 * De kwaliteitsladder van de encoder: index 0 is de beste trap. codecByte is de tag die
 * Stemencoder voor elk pakket zet en Stemdecoder leest (1 = AMR-WB, 2 = AMR-NB).
 */
object Stemcodec {

    data class Trap(val naam: String, val mime: String, val samplerate: Int, val bitrate: Int, val codecByte: Byte)

    val LADDER: List<Trap> = listOf(
        Trap("AMR-WB 12.65k", "audio/amr-wb", 16000, 12650, 1),
        Trap("AMR-WB 8.85k", "audio/amr-wb", 16000, 8850, 1),
        Trap("AMR-WB 6.6k", "audio/amr-wb", 16000, 6600, 1),
        Trap("AMR-NB 7.95k", "audio/3gpp", 8000, 7950, 2),
        Trap("AMR-NB 4.75k", "audio/3gpp", 8000, 4750, 2),
    )

    /** De naam van een encoder voor dit mime-type, bij voorkeur de software-encoder van Android; null als er geen is. */
    fun encoderNaam(mime: String): String? {
        val encoders = try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                .filter { it.isEncoder && it.supportedTypes.any { t -> t.equals(mime, ignoreCase = true) } }
        } catch (e: Exception) {
            emptyList()
        }
        return (encoders.firstOrNull { it.name.startsWith("c2.android.") || it.name.startsWith("OMX.google.") }
            ?: encoders.firstOrNull())?.name
    }
}
