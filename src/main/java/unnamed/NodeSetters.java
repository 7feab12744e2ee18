package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode's constructor and setters for NaamopmaakKt, which carries the values in this
 * package's wrappers (Java, since Kotlin sees ComposeUiNode as internal).
 */
public final class NodeSetters {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    public static final NodeFactory CONSTRUCTOR = new NodeFactory(NODE.getConstructor());
    public static final Function2<ComposeUiNode, MeasurePolicy, kotlin.Unit> SET_MEASURE_POLICY =
            (knoop, beleid) -> NODE.getSetMeasurePolicy().invoke(knoop, beleid.getEcht());
    public static final Function2<ComposeUiNode, LocalValues, kotlin.Unit> SET_LOCALS =
            (knoop, lokaal) -> NODE.getSetResolvedCompositionLocals().invoke(knoop, lokaal.getEcht());
    public static final Function2<ComposeUiNode, Integer, kotlin.Unit> SET_KEY_HASH = NODE.getSetCompositeKeyHash();
    /** The check older Compose ran on the node after its key hash; Compose 1.9's Layout has none left. */
    public static final Function1<ComposeUiNode, kotlin.Unit> APPLY = knoop -> kotlin.Unit.INSTANCE;
    public static final Function2<ComposeUiNode, Modifier, kotlin.Unit> SET_MODIFIER =
            (knoop, modifier) -> NODE.getSetModifier().invoke(knoop, modifier.echt);
}
