/*
 * Exposes ComposeUiNode's setters with Compose's own value types for the Kotlin screens, unlike
 * NodeSetters, whose setters unwrap this package's wrappers first.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The same for the Kotlin screens, which carry Compose's own values. */
public final class NodeOps {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    /**
     * Reuses the NodeSetters constructor wrapper instead of wrapping the companion's constructor
     * again.
     */
    public static final NodeFactory create = NodeSetters.CONSTRUCTOR;
    public static final Function2<?, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> setPolicy = NODE.getSetMeasurePolicy();
    public static final Function2<?, androidx.compose.runtime.CompositionLocalMap, kotlin.Unit> setLocals =
            NODE.getSetResolvedCompositionLocals();
    public static final Function2<?, Integer, kotlin.Unit> setKeyHash = NODE.getSetCompositeKeyHash();
    public static final Function2<?, androidx.compose.ui.Modifier, kotlin.Unit> setModifier = NODE.getSetModifier();
    /**
     * Both hooks are NodeSetters.APPLY, which leaves the node untouched and returns Unit.
     */
    public static final Function1<?, kotlin.Unit> keyHashSetter = NodeSetters.APPLY;
    public static final Function1<?, kotlin.Unit> nodeHook = NodeSetters.APPLY;
}
