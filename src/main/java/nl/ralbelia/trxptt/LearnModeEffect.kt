/*
 * Defers leerModusEffect until the effect runs: the activity and the key, function and signal
 * states captured at construction are joined with the scope that arrives at invocation.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import unnamed.n40

/** KnopLeren's DisposableEffect (index 1): leerModusEffect in the effect's scope. */
class LearnModeEffect(
    private val activity: MainActivity?,
    private val laatsteToets: MutableIntState,
    private val toetsen: MutableState<Map<Knopfunctie, Int>>,
    private val gekozen: MutableState<Knopfunctie>,
    private val signalen: MutableState<Map<Knopfunctie, String>>,
    private val index: Int,
) : n40 {
    /**
     * The argument is cast to DisposableEffectScope, so any other value throws ClassCastException
     * here.
     */
    override fun invoke(p: Any?): Any? = leerModusEffect(activity, laatsteToets, toetsen, gekozen, signalen, p as DisposableEffectScope)
}
