/*
 * Turns one function button of KnopLeren into an object that, when invoked, passes its fixed
 * function and two shared states to kiesFunctie.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import unnamed.c40

/** KnopLeren's function button (index 6): kiesFunctie. */
class ChooseFunctionAction(
    private val functie: Knopfunctie,
    private val gekozen: MutableState<Knopfunctie>,
    private val laatsteToets: MutableIntState,
    private val index: Int,
) : c40 {
    /**
     * The function is fixed when the object is built, so every call passes the same one; the
     * result is kiesFunctie's.
     */
    override fun invoke(): Any? = kiesFunctie(functie, gekozen, laatsteToets)
}
