/*
 * Holds the save step's arguments as fields so that a c40 instance can run slaKnoppenOp later;
 * each invoke repeats that call with the same context, states and opSluiten.
 */
package nl.ralbelia.trxptt

import androidx.compose.runtime.MutableState
import android.content.Context
import unnamed.c40

/** KnopLeren's SAVE button: slaKnoppenOp. */
class SaveButtonsAction(
    private val context: Context,
    private val opSluiten: c40,
    private val instellingen: Instellingen,
    private val toetsen: MutableState<Map<Knopfunctie, Int>>,
    private val signalen: MutableState<Map<Knopfunctie, String>>,
) : c40 {
    override fun invoke(): Any? = slaKnoppenOp(context, opSluiten, instellingen, toetsen, signalen)
}
