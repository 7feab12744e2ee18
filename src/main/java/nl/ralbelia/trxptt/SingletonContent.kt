/*
 * Maps an index fixed at construction to one of ten scope-less ComposableSingletons bodies,
 * passing each one the composer as k50 and the changed flags as given. Since the index never
 * changes, one instance always draws the same body.
 */
package nl.ralbelia.trxptt

import nl.ralbelia.trxptt.`ComposableSingletons$MainActivityKt` as Singletons
import androidx.compose.runtime.Composer as RealComposer
import unnamed.k50

/** The bodies of the scope-less ComposableSingletons lambdas, by index (1–10); vm runs them. */
class SingletonContent(private val index: Int) : (RealComposer, Int) -> Any? {
    override fun invoke(composer: RealComposer, changed: Int): Any? {
        val k = k50(composer)
        // Any index outside 1–9 falls to serviceCodeLabel, so 10, 0 and 42 all draw it.
        return when (index) {
            1 -> Singletons.keyHint(k, changed)
            2 -> Singletons.countrySecondLabel(k, changed)
            3 -> Singletons.searchLabel(k, changed)
            4 -> Singletons.nicknameLabel(k, changed)
            5 -> Singletons.encryptionKeyLabel(k, changed)
            6 -> Singletons.channelLimitLabel(k, changed)
            7 -> Singletons.channelKnobHint(k, changed)
            8 -> Singletons.countryLabel(k, changed)
            9 -> Singletons.shownNextToLabel(k, changed)
            else -> Singletons.serviceCodeLabel(k, changed)
        }
    }
}
