package unnamed

import kotlin.Unit
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.compose.ui.Modifier as RealModifier

// androidx activity, lifecycle and material3 under the names MainActivity uses.

/** ComponentActivity, with the permission request in MainActivity's form. */
open class BasisActivity : ComponentActivity() {
    fun registerForActivityResult(contract: PermissieContract, antwoord: (Map<String, Boolean>) -> Unit) =
        PermissieContract.Starter(registerForActivityResult(contract.echt) { antwoord(it) })
}

/** ActivityResultContracts' permission request; soort 0 asks several permissions at once. */
class PermissieContract(soort: Int) {
    val echt = ActivityResultContracts.RequestMultiplePermissions()

    class Starter(private val echt: ActivityResultLauncher<Array<String>>) {
        fun start(permissies: Array<String>, opties: ActivityOptionsCompat?) = echt.launch(permissies, opties)
    }
}

object Toestemmingen {
    fun controleer(context: Context, permissie: String) = ContextCompat.checkSelfPermission(context, permissie)
}

typealias ComposeWeergave = ComposeView

/** The layout parameters ComponentActivity.setContent gives its ComposeView. */
object ComposeLayout {
    val standaardParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

object LevenscyclusEigenaar { fun zoek(weergave: View) = weergave.findViewTreeLifecycleOwner() }

object ViewModelOpslagEigenaar { fun zoek(weergave: View) = weergave.findViewTreeViewModelStoreOwner() }

object StatusOpslagEigenaar { fun zoek(weergave: View) = weergave.findViewTreeSavedStateRegistryOwner() }

/** material3's 48-colour ColorScheme. */
typealias KleurSchema = ColorScheme

/** material3's dark colour tokens, as darkColorScheme gives them. */
val KleurTokens = darkColorScheme()

/** MaterialTheme; null shapes or typography keep the theme's own. */
object Thema {
    @Composable
    fun toon(kleuren: ColorScheme, vormen: Shapes?, typografie: Typography?, inhoud: @Composable () -> Unit) =
        MaterialTheme(kleuren, vormen ?: MaterialTheme.shapes, typografie ?: MaterialTheme.typography, inhoud)
}

object Oppervlak {
    @Composable
    fun toon(modifier: RealModifier, inhoud: @Composable () -> Unit) = Surface(modifier, content = inhoud)
}

object Opmaak { val volledig = RealModifier.fillMaxSize() }
