/*
 * Holds the four states that KnopLeren's CLEAR button works on and hands them to wisFunctie,
 * unchanged and in wisFunctie's order, when invoked.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import unnamed.c40

/** KnopLeren's CLEAR button: wisFunctie. */
class ClearFunctionAction(
    private val toetsen: MutableState<Map<Knopfunctie, Int>>,
    private val gekozen: MutableState<Knopfunctie>,
    private val signalen: MutableState<Map<Knopfunctie, String>>,
    private val laatsteToets: MutableIntState,
) : c40 {
    /**
     * Nothing is computed here; the result is wisFunctie's.
     */
    override fun invoke(): Any? = wisFunctie(toetsen, gekozen, signalen, laatsteToets)
}
