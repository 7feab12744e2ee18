/*
 * Captures KnopLeren's arguments so that a later call with a composer and a force value runs
 * knopLerenOpnieuw with the same settings, close callback and changed flags.
 */
package nl.ralbelia.trxptt

import unnamed.bs1
import unnamed.c40
import unnamed.wn

/** KnopLeren's restart block: knopLerenOpnieuw with the same arguments. */
class KnopLerenRestarter(
    private val instellingen: Instellingen,
    private val opSluiten: c40,
    private val changed: Int,
    private val index: Int,
) : (wn, Int) -> bs1 {
    override fun invoke(composer: wn, force: Int) = knopLerenOpnieuw(instellingen, opSluiten, changed, composer, force)
}
