@file:JvmName("VersieringBrug")

package nl.ralbelia.trxptt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import unnamed.UiModifier
import unnamed.k50

/** The season's decoration (VersieringKt) for the Compose screens; it fills the space it is given. */
@Composable
fun Versiering(seizoen: Seizoen, modifier: Modifier = Modifier) =
    VersieringKt.Versiering(seizoen, UiModifier(modifier), k50(currentComposer), 0, 0)

/** The King's Day crown on the PTT button (VersieringKt). */
@Composable
fun KroontjeOpKnop(modifier: Modifier = Modifier) =
    VersieringKt.KroontjeOpKnop(UiModifier(modifier), k50(currentComposer), 0, 0)
