package nl.ralbelia.trxptt

import android.media.AudioFormat
import android.media.AudioTrack
import android.media.ToneGenerator
import android.os.Looper
import nl.ralbelia.trxptt.crypto.Versleuteling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PortoServiceTest : MetRelay() {
    /**
     * Can be added to while a test iterates over it, so any() and isNotEmpty() never see a
     * half-changed list.
     */
    private val gespeeld = CopyOnWriteArrayList<ByteArray>()
    /**
     * Keeps every byte array written to any AudioTrack, whatever the format.
     */
    private val luisteraar = ShadowAudioTrack.OnAudioDataWrittenListener { _: AudioTrack, data: ByteArray, _: AudioFormat -> gespeeld += data }

    /**
     * ShadowAudioTrack keeps its listeners statically, so this one is removed after each test to
     * keep it out of the next.
     */
    @After
    fun stopLuisteren() = ShadowAudioTrack.removeAudioDataListener(luisteraar)

    /** A frame as Stemencoder makes it without a codec: tag 0 and 16 kHz PCM. */
    private fun pcmFrame() = ByteArray(641) { if (it == 0) 0 else if ((it / 40) % 2 == 0) 0x10 else 0xF0.toByte() }

    @Test
    fun startConnectsAndListsBothMembers() {
        val bob = peer("Bob", 5)
        verbind()
        wacht("both listed") { leden() == listOf("Anna", "Bob") }
        // The first connection is expected to land on shard 1, and the relay must hand out a
        // non-empty id.
        assertEquals(1, staat.shard.value)
        assertTrue((staat.eigenId.value as String).isNotEmpty())
        // Bob's latest "leden" message must list both members, so the relay's list reaches both
        // sides.
        wacht("Bob sees Anna") { bob.laatste("leden")?.getJSONArray("leden")?.length() == 2 }
    }

    @Test
    fun pttSendsFramesThatReachThePeer() {
        val bob = peer("Bob", 5)
        verbind()
        stuur("PTT_DOWN")
        wacht("talking") { staat.zendt.value == true }
        wacht("frames at Bob") { bob.frames.size >= 3 }
        assertEquals("Anna", bob.laatste("spreker")!!.getString("naam"))
        assertEquals("AMR-WB 12.65k", staat.codec.value)
        // The first byte of a sent frame is the codec tag: 1 here, against the tag 0 that pcmFrame
        // uses for raw PCM.
        assertEquals(1.toByte(), bob.frames[0][0])
        stuur("PTT_UP")
        // A "spreker" message without an "id" is what marks the floor as free.
        wacht("floor free") { bob.laatste("spreker")?.has("id") == false }
        assertEquals(false, staat.zendt.value)
    }

    @Test
    fun thePeersFramesArePlayed() {
        ShadowAudioTrack.addAudioDataListener(luisteraar)
        val bob = peer("Bob", 5)
        verbind()
        bob.ptt(true)
        wacht("Bob talks") { staat.spreker.value == "Bob" }
        assertEquals("BE", staat.sprekerLand.value)
        bob.send(pcmFrame())
        wacht("played") { gespeeld.isNotEmpty() }
        // At least one written buffer must hold a non-zero byte, so real sound is played and not
        // only silence.
        assertTrue(gespeeld.any { d -> d.any { it != 0.toByte() } })
    }

    @Test
    fun aBusyFloorIsRefused() {
        val bob = peer("Bob", 5)
        verbind()
        bob.ptt(true)
        wacht("Bob talks") { staat.spreker.value == "Bob" }
        // Only a change from this value counts, so an older refusal cannot satisfy the wait.
        val eerder = staat.geweigerd.value
        stuur("PTT_DOWN")
        wacht("refused") { staat.geweigerd.value != eerder }
        assertEquals(false, staat.zendt.value)
        assertTrue(bob.frames.isEmpty())
        // single() fails on zero or on several tones, so exactly one busy tone must have played.
        assertEquals(ToneGenerator.TONE_SUP_BUSY, ShadowToneGenerator.getPlayedTones().single().type())
    }

    @Test
    fun aChannelChangeMovesYouAwayFromThePeer() {
        val bob = peer("Bob", 5)
        verbind()
        wacht("both listed") { leden().size == 2 }
        stuur("KANAAL", 7)
        wacht("alone on 7") { leden() == listOf("Anna") && staat.kanaal.value == 7 }
        wacht("Bob alone") { bob.laatste("leden")!!.getJSONArray("leden").length() == 1 }
        // The channel switch must also be stored in the settings, not only in staat.
        assertEquals(7, instellingen.kanaal)
    }

    @Test
    fun aLateListOfTheChannelJustLeftIsIgnored() {
        peer("Bob", 7)
        verbind()
        wacht("alone on 5") { leden() == listOf("Anna") }
        stuur("KANAAL", 6)
        // Anna is alone on 5 and Bob waits on 7. Switching to 6 and at once to 7 leaves a member
        // list for 6 still on its way.
        stuur("KANAAL", 7)
        // The relay's list of 6 comes in after the switch to 7. Task by task, it never counts.
        val looper = shadowOf(Looper.getMainLooper())
        val einde = System.currentTimeMillis() + 10_000
        // Main-looper tasks run one at a time, and the channel is checked after each one, so even
        // a brief jump back to 6 would fail. When the looper is idle, a 5 ms sleep lets the other
        // threads post their work. The 10 s limit stops a hang.
        while (leden() != listOf("Anna", "Bob") && System.currentTimeMillis() < einde) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            assertEquals(7, staat.kanaal.value)
        }
        // Confirms that the loop ended because Bob appeared, not because the time ran out.
        assertEquals(listOf("Anna", "Bob"), leden())
    }

    @Test
    fun theSameKeyLetsTalkThroughAndAnotherKeepsItOut() {
        // The rank floor is raised to PRO before the key is set.
        Editie.zetVloer(Rang.PRO, "test")
        instellingen.sleutel = "geheim1"
        ShadowAudioTrack.addAudioDataListener(luisteraar)
        // The same passphrase as Anna's setting, so its group id matches and its frames decrypt on
        // both sides.
        val zelfde = Versleuteling.Groep("geheim1")
        val bob = peer("Bob", 5, zelfde.id)
        // Eve is on the same channel but under a group id made from another passphrase.
        val eve = peer("Eve", 5, Versleuteling.Groep("anders9").id)
        verbind()
        wacht("Bob with Anna") { leden() == listOf("Anna", "Bob") }
        assertEquals(true, staat.versleuteld.value)
        eve.ptt(true)
        eve.send(Versleuteling.Groep("anders9").versleutel(pcmFrame(), 641)!!)
        bob.ptt(true)
        wacht("Bob talks") { staat.spreker.value == "Bob" }
        bob.send(zelfde.versleutel(pcmFrame(), 641)!!)
        wacht("Bob played") { gespeeld.isNotEmpty() }
        val eerder = staat.geweigerd.value
        // Anna presses while Bob holds the floor, so she must be refused.
        stuur("PTT_DOWN")
        wacht("refused") { staat.geweigerd.value != eerder }
        bob.ptt(false)
        wacht("Bob released") { staat.spreker.value == null }
        stuur("PTT_DOWN")
        wacht("frames at Bob") { bob.frames.size >= 2 }
        // Every frame that reaches Bob must decrypt with the shared key, and Eve must receive
        // nothing at all.
        assertTrue(bob.frames.all { zelfde.ontsleutel(it) != null })
        assertTrue(eve.frames.isEmpty())
    }

    @Test
    fun theTimeLimitReleasesTheFloor() {
        val bob = peer("Bob", 5)
        verbind()
        stuur("PTT_DOWN")
        wacht("talking") { staat.zendt.value == true }
        // zendEinde is a deadline in epoch milliseconds. A remaining 25 to 30 s allows for the
        // time already spent before this check.
        val over = (staat.zendEinde.value as Long) - System.currentTimeMillis()
        assertTrue(over in 25_000..30_000)
        // Moves the looper's clock 30 s ahead, so the limit's timer fires without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(staat.zendt.value as Boolean)
        wacht("floor free") { bob.laatste("spreker")?.has("id") == false }
    }
}
