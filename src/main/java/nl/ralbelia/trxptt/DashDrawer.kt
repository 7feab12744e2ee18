package nl.ralbelia.trxptt

import unnamed.cy
import unnamed.n40

/** The dash drawer of ZevenSegmentStreepjes (index 3): ZevenSegmentKt.c with the dash colour. */
class DashDrawer(private val index: Int, private val kleur: Long) : n40 {
    override fun invoke(p: Any?): Any? = ZevenSegmentKt.c(kleur, p as cy)
}
