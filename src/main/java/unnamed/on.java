package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode.Companion: the node factory and the setters a Layout applies to its node (Java, as
 * ComposeUiNode is internal to Kotlin callers). {@link #g} is a step the runtime's own Layout no longer
 * has; it does nothing.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class on {
    public static final ko b = new ko(ComposeUiNode.Companion.getConstructor());
    public static final Function2<Object, Object, kotlin.Unit> c = (Function2) ComposeUiNode.Companion.getSetModifier();
    public static final Function2<Object, Object, kotlin.Unit> d = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Object, kotlin.Unit> e = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Object, kotlin.Unit> f = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1<Object, kotlin.Unit> g = knoop -> kotlin.Unit.INSTANCE;
}
