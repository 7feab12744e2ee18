package unnamed

import kotlin.Unit
import android.content.Context
import nl.ralbelia.trxptt.Instellingen
import nl.ralbelia.trxptt.Verbinding
import nl.ralbelia.trxptt.bijnaamNaarHoofdletters
import nl.ralbelia.trxptt.servicecodeHulpSluiter
import nl.ralbelia.trxptt.servicecodeOpslaan
import nl.ralbelia.trxptt.sleutelLabelInhoud
import nl.ralbelia.trxptt.sleutelZichtbaarInvert
import nl.ralbelia.trxptt.sleutelZichtbaarKnop

// The settings screen's lambdas that the lowered code builds with an index (MainActivityKt).

/** 17 clears the key, 18 shows or hides it, 19 closes the service-code dialog. */
@Suppress("UNCHECKED_CAST")
class StateAction(private val staat: ValueState<*>, private val index: Int) : () -> Unit {
    override fun invoke() = when (index) {
        17 -> sleutelLabelInhoud(staat as ValueState<String>)
        18 -> sleutelZichtbaarInvert(staat as ValueState<Boolean>)
        else -> servicecodeHulpSluiter(staat as ValueState<Boolean>)
    }
}

/** 4: the service code as typed, upper-cased. */
class StateTextAction(private val code: ValueState<String>, index: Int) : (String) -> Unit {
    override fun invoke(tekst: String) = bijnaamNaarHoofdletters(code, tekst)
}

/** 0: the Show/Hide label of the key field. */
class StateContent(private val zichtbaar: ValueState<Boolean>, index: Int) : (ContentScope, wn, Int) -> Unit {
    override fun invoke(scope: ContentScope, c: wn, gewijzigd: Int) = sleutelZichtbaarKnop(zichtbaar, scope, c as UiComposer, gewijzigd)
}

/** Saves the service code (and reconnects). */
class ServicecodeSaveAction(
    private val instellingen: Instellingen, private val context: Context, private val code: ValueState<String>,
    private val wacht: ValueState<Boolean>, private val verbinding: ReadState<Verbinding>,
) : () -> Unit {
    override fun invoke() = servicecodeOpslaan(instellingen, context, code, wacht, verbinding)
}
