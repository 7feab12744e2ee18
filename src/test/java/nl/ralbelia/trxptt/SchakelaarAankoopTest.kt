/*
 * Tests two Compose parts on their own in a ComponentActivity: the on/off switch and the upgrade
 * block. Each records what its callback reports, then clicks nodes found by their text.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchakelaarAankoopTest {
    private val compose = createComposeRule()

    // The compose rule starts a ComponentActivity, which the app's manifest does not list.
    @get:Rule
    val regels: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun schakelaarMeldtDeOmslag() {
        val gemeld = mutableListOf<Boolean>()
        // The state feeds the switch's new value back, so the second click flips from true and not
        // again from false.
        var aan by mutableStateOf(false)
        compose.setContent {
            AanUitSchakelaar(aan, Color.Red, 180.dp, 72.dp) { gemeld += it; aan = it }
        }
        // Both clicks go to the node with the text "OFF", and the reports must read true, then
        // false.
        compose.onNodeWithText("OFF").performClick()
        compose.onNodeWithText("OFF").performClick()
        assertEquals(listOf(true, false), gemeld)
    }

    @Test
    fun aankoopblokToontProEnUltraVoorFree() {
        val gekocht = mutableListOf<String>()
        compose.setContent {
            // With FREE and a ready store, both upgrades are shown, each with its price text, and
            // each click reports its product id.
            AankoopBlok(Rang.FREE, ProAankoop.Stand.KLAAR, mapOf("pro_upgrade" to "€ 2", "ultra_upgrade" to "€ 5")) {
                gekocht += it
            }
        }
        compose.onNodeWithText("Upgrade to Pro — € 2").performClick()
        compose.onNodeWithText("Upgrade to Ultra — € 5").performClick()
        assertEquals(listOf("pro_upgrade", "ultra_upgrade"), gekocht)
    }
}
