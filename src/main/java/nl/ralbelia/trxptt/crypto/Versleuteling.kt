package nl.ralbelia.trxptt.crypto

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Groepsversleuteling met AES-GCM; de sleutel wordt afgeleid van het groepswachtwoord.
 *
 *  - Onversleuteld frame: byte 0 = vlag zonder [VLAG_VERSLEUTELD], daarna de data.
 *  - Versleuteld frame: `vlag | 0x80 + 12-byte IV + ciphertext + 16-byte GCM-tag`. */
object Versleuteling {

    /** Bit in de vlagbyte die aangeeft dat het frame versleuteld is. */
    const val VLAG_VERSLEUTELD = 0x80

    /**
     * Valid lengths are 4 through max, inclusive (4 to 12 by default), counted in UTF-16 chars.
     */
    fun geldig(groep: String, max: Int = 12) = groep.length in 4..max

    /** Sleutelderivatie via PBKDF2 + afgeleide id: de eerste 8 bytes van
     *  SHA-256(sleutel + "id") als hex. */
    class Groep(wachtwoord: String) {
        /**
         * The salt is fixed, so the same password yields the same 256-bit AES key on every device.
         * Each construction runs 120,000 PBKDF2 iterations.
         */
        private val afgeleid: ByteArray = SecretKeyFactory
            .getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(wachtwoord.toCharArray(), ZOUT.toByteArray(Charsets.UTF_8), ITERATIES, 256))
            .encoded

        private val aesSleutel = SecretKeySpec(afgeleid, "AES")

        /**
         * Derived from the key, so members with the same password share the id. Eight bytes give
         * 16 hex characters.
         */
        val id: String = MessageDigest.getInstance("SHA-256")
            .digest(afgeleid + "id".toByteArray(Charsets.UTF_8))
            .take(8)
            .joinToString("") { "%02x".format(it) }

        /** Ontsleuteld frame met de vlagbyte zonder versleutelbit; null als het frame
         *  te kort, niet versleuteld of niet te ontsleutelen is. */
        fun ontsleutel(data: ByteArray): ByteArray? {
            // Minimum is 1 + 12 + 16 = 29 bytes: flag, IV and tag with no payload.
            if (data.size < 1 + IV_LENGTE + TAG_BITS / 8) return null
            val vlag = data[0].toInt() and 0xFF
            if ((vlag and VLAG_VERSLEUTELD) == 0) return null
            return try {
                val c = Cipher.getInstance("AES/GCM/NoPadding")
                c.init(Cipher.DECRYPT_MODE, aesSleutel, GCMParameterSpec(TAG_BITS, data, 1, IV_LENGTE))
                // Ciphertext and tag start at offset 13. A failed tag check throws, which returns
                // null.
                val opus = c.doFinal(data, 1 + IV_LENGTE, data.size - 1 - IV_LENGTE)
                // Reconstrueer de kale interne vlag (maskeer de mantelbit).
                ByteArray(1 + opus.size).apply {
                    // Only bit 0x80 is cleared; other flag bits stay, e.g. 0x83 becomes 0x03.
                    this[0] = (vlag and VLAG_VERSLEUTELD.inv()).toByte()
                    System.arraycopy(opus, 0, this, 1, opus.size)
                }
            } catch (e: Exception) { null }
        }

        /** Versleutel een zendframe: byte 0 = vlag, te versleutelen bytes `[1, einde)`. */
        fun versleutel(buf: ByteArray, einde: Int): ByteArray? = try {
            // A fresh random IV per frame; GCM must never reuse an IV under one key.
            val iv = ByteArray(IV_LENGTE).also { random.nextBytes(it) }
            val c = Cipher.getInstance("AES/GCM/NoPadding")
            c.init(Cipher.ENCRYPT_MODE, aesSleutel, GCMParameterSpec(TAG_BITS, iv))
            // einde is exclusive. With einde = 101, 100 bytes are encrypted, giving 116 bytes and
            // a 129-byte frame.
            val encrypted = c.doFinal(buf, 1, einde - 1)
            ByteArray(1 + IV_LENGTE + encrypted.size).apply {
                this[0] = (buf[0].toInt() or VLAG_VERSLEUTELD).toByte()
                System.arraycopy(iv, 0, this, 1, IV_LENGTE)
                System.arraycopy(encrypted, 0, this, 1 + IV_LENGTE, encrypted.size)
            }
        } catch (e: Exception) {
            // Failures return null rather than throw.
            Log.w(TAG, "versleutelen mislukt: ${e.message}"); null
        }
    }

    /**
     * Changing the salt or iterations changes every key and id, so peers with other values cannot
     * decrypt.
     */
    private const val ZOUT = "trxptt-v1-groepsleutel"
    private const val ITERATIES = 120_000
    private const val IV_LENGTE = 12
    private const val TAG_BITS = 128
    private const val TAG = "Versleuteling"
    private val random = SecureRandom()
}
