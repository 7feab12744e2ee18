package nl.ralbelia.trxptt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Een rij in de kiezer voor een land uit de lijst met codes en namen. */
class LandKiezerRijCode(private val items: List<Pair<String, String>>, private val huidig: String, private val kies: (String) -> Unit) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The flag is derived from the code. The click lambda stays the same across recompositions
        // until kies or code changes.
        val (code, naam) = items[index]; LandRegel(vlag = Landen.vlag(code), naam = "$naam ($code)", gekozen = code == huidig, onClick = remember(kies, code) { codeKeuzeActie(kies, code) })
    }
}
