/*
 * Drives the real MainActivity on Robolectric through the Compose test APIs. It opens settings,
 * starts learning CHANNEL UP, sends a hardware key through the activity, sees the GOT IT prompt,
 * saves, and checks that the mapping is both shown and stored. The empty compose rule attaches to
 * the activity that ActivityScenario launches instead of starting its own.
 */
package nl.ralbelia.trxptt

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class KnopLerenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun gratis() = Editie.zetVloer(Rang.FREE, "test")

    @Test
    fun eenHerkendePortofoonLeertEenToetsEnSaveBewaartHem() {
        // Set before launch: a recognised model, the case key learning is tested for, and a stored
        // bijnaam.
        ShadowBuild.setManufacturer("Inrico")
        ShadowBuild.setModel("T320")
        Instellingen(RuntimeEnvironment.getApplication()).bijnaam = "Anna"
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("SETTINGS").performClick()
            compose.onNodeWithText("SET UP").performScrollTo().performClick()
            compose.onNodeWithText("CHANNEL UP").performClick()
            // The key goes through dispatchKeyEvent, the path a hardware key takes into the
            // activity.
            scenario.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5)) }
            compose.onNodeWithText("GOT IT").assertExists()
            compose.onNodeWithText("SAVE").performScrollTo().performClick()
            compose.onNodeWithText("Channel up").assertExists()
            // A new Instellingen reads what SAVE wrote, proving the mapping was stored in the
            // preferences.
            assertEquals(mapOf(KeyEvent.KEYCODE_F5 to Knopfunctie.KANAAL_OMHOOG),
                Instellingen(RuntimeEnvironment.getApplication()).toetsKaart())
        }
    }
}
