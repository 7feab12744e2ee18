/*
 * Draws one special-country row in a lazy picker list. The row is marked chosen when its code
 * equals huidig, and a click hands that code to kies.
 */
package nl.ralbelia.trxptt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Een rij in de kiezer voor een bijzonder land. */
class LandKiezerRij(
    private val items: List<Landen.Bijzonder>,
    private val huidig: String,
    private val kies: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val bijzonder = items[index]
        // The click action is remembered per kies and item, so recomposition reuses it until
        // either changes.
        LandRegel(
            vlag = bijzonder.emoji,
            naam = "${bijzonder.naam} (${bijzonder.code})",
            gekozen = bijzonder.code == huidig,
            onClick = remember(kies, bijzonder) { landKeuzeActie(kies, bijzonder) },
        )
    }
}
