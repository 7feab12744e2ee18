package nl.ralbelia.trxptt

import android.Manifest
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The screens through MainActivity, with the service and the relay stand-in behind them. */
@RunWith(RobolectricTestRunner::class)
class SchermenTest : MetRelay() {
    /**
     * An empty rule, because the activity is launched by ActivityScenario and not by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private var scherm: ActivityScenario<MainActivity>? = null

    @After
    fun sluit() {
        scherm?.close()
    }

    private fun start() {
        // Granted before the launch, so the screens see the microphone permission as already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        scherm = ActivityScenario.launch(MainActivity::class.java)
        // Delivers the intents sent while the activity was starting.
        bedien()
    }

    /** Hands every intent the screens sent to PortoService over to the service. */
    private fun bedien() {
        // Takes recorded starts until none are left, then returns. Each start reaches the
        // service's onStartCommand.
        while (true) dienst.withIntent(shadowOf(app).nextStartedService ?: return).startCommand(0, 1)
    }

    /** Runs the screens, the service and the main looper until the condition holds (10 s at most). */
    private fun tot(wat: String, voorwaarde: () -> Boolean) {
        val einde = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < einde) {
            bedien()
            shadowOf(Looper.getMainLooper()).idle()
            // The screens must settle too before the condition is read, or a text that is about to
            // appear would be missed.
            compose.waitForIdle()
            if (voorwaarde()) return
            // Gives the relay and other threads time to do work between rounds.
            Thread.sleep(10)
        }
        fail("waited in vain: $wat")
    }

    private fun toont(tekst: String, deel: Boolean = false) =
        compose.onAllNodes(hasText(tekst, substring = deel), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * onNodeWithText fails at the first action unless exactly one node matches.
     */
    private fun knop(tekst: String, deel: Boolean = false): SemanticsNodeInteraction = compose.onNodeWithText(tekst, substring = deel)

    /** Starts with "Always on" set, so the app connects by itself. */
    private fun verbonden() {
        instellingen.zetAltijdAan(true)
        start()
        tot("connected") { toont("Connected [Shard 1]") }
    }

    @Test
    fun firstStartShowsSettingsAndSaveShowsTheMainScreen() {
        // An empty name makes the first start open the settings.
        instellingen.bijnaam = ""
        start()
        knop("Your name").performTextInput("Carla")
        // SAVE can lie below the visible part of the form, so it is scrolled to first.
        knop("SAVE").performScrollTo().performClick()
        tot("main screen") { toont("Hold to talk") }
        assertEquals("Carla", instellingen.bijnaam)
    }

    // Dialogs with a text field never settle under Robolectric with a size qualifier
    // (robolectric#8460), so only this test, which needs the switch at the bottom, sets one.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onConnectsToTheRelayAndShowsConnected() {
        start()
        // The status reads "Off", while the switch's own label is "OFF".
        assertEquals(true, toont("Off"))
        knop("OFF").performClick()
        tot("connected") { toont("Connected [Shard 1]") }
        assertEquals(Verbinding.VERBONDEN, staat.verbinding.value)
    }

    @Test
    fun arrowsAndThePickerChangeTheChannelAndWrap() {
        instellingen.kanaal = 1
        verbonden()
        knop("▼").performClick()
        // Going down from channel 1 wraps to the last one, AANTAL_KANALEN, and up from there wraps
        // back to 1.
        tot("wrapped down") { staat.kanaal.value == AANTAL_KANALEN }
        knop("▲").performClick()
        tot("wrapped up") { staat.kanaal.value == 1 }
        // The LCD: the one clickable without text
        val lcd = compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        lcd.performClick()
        knop("7").performClick()
        tot("picked") { staat.kanaal.value == 7 }
        // An extra channel of Kanaalkaart is shown as itself
        lcd.performClick()
        knop("Channel number").performTextInput("420")
        knop("GO").performClick()
        // The channel must also be stored in the settings.
        tot("extra channel") { staat.kanaal.value == 420 && instellingen.kanaal == 420 }
    }

    @Test
    fun holdingPttTransmitsAndCountsDown() {
        verbonden()
        // A down with no up holds PTT. Once it is held, the button's label is RELEASE, so the up
        // goes to that node.
        knop("PTT").performTouchInput { down(center) }
        tot("countdown") { toont("Transmitting…  ", deel = true) && toont("s left", deel = true) }
        assertEquals(true, staat.zendt.value)
        knop("RELEASE").performTouchInput { up() }
        tot("released") { staat.zendt.value == false }
    }

    @Test
    fun aPeerTalkingShowsWhoIsTalking() {
        val bob = peer("Bob", 5)
        verbonden()
        bob.ptt(true)
        // The name and " is talking" are separate texts.
        tot("talking") { toont(" is talking") && toont("Bob", deel = true) }
    }

    @Test
    fun scanToggles() {
        verbonden()
        knop("SCAN").performClick()
        // The button's label turns into "STOP\nSCAN" while scanning and back to "SCAN" when it
        // stops.
        tot("scanning") { toont("STOP\nSCAN") }
        knop("STOP\nSCAN").performClick()
        tot("stopped") { toont("SCAN") && staat.scan.value == false }
    }

    @Test
    fun channelInfoListsTheMembers() {
        peer("Bob", 5)
        verbonden()
        // Waits until both members are counted before opening the list.
        tot("both here") { toont("2 on channel") }
        knop("CHANNEL\nINFO").performClick()
        tot("members") { toont("Anna", deel = true) && toont("Bob", deel = true) && toont("(you)", deel = true) }
    }

    @Test
    fun theCountrySearchFindsACountry() {
        start()
        knop("SETTINGS").performClick()
        knop("Tap to choose a country.").performScrollTo().performClick()
        knop("Search").performTextInput("Belg")
        knop("Belgium (BE)").performClick()
        // The chosen country is shown, and the search field has gone, so the dialog has closed.
        tot("chosen") { toont("Belgium (BE)", deel = true) && !toont("Search") }
    }

    @Test
    fun sevenTapsOpenTheServiceCode() {
        start()
        knop("SETTINGS").performClick()
        val privacy = knop("nothing else is logged", deel = true).performScrollTo()
        // Six taps must not open the dialog yet, and the seventh does.
        repeat(6) { privacy.performClick() }
        assertEquals(false, toont("Service code"))
        privacy.performClick()
        tot("dialog") { toont("Service code") }
    }

    @Test
    fun onARadioTheKeyPanelSetsAKeyAndTheScreenShowsEncrypted() {
        // These build values make the device look like a Sonim XP8800 radio.
        ShadowBuild.setFingerprint("sonim/xp8800/xp8800:11/RKQ1/1:user/release-keys")
        ShadowBuild.setTags("release-keys")
        ShadowBuild.setManufacturer("Sonim")
        ShadowBuild.setModel("XP8800")
        start()
        // A radio is always on: it connects by itself.
        tot("connected") { toont("Connected [Shard 1]") }
        knop("SET\nKEY").performClick()
        knop("Key").performTextInput("geheim12")
        knop("SAVE").performClick()
        tot("encrypted") { toont("Encrypted") }
        assertEquals("geheim12", instellingen.sleutel)
    }
}
