package unnamed;

/** ComposeUiNode: {@link #c} is its companion, whose members {@link on} holds. */
public final class pn {
    public static final Object c = androidx.compose.ui.node.ComposeUiNode.Companion;
}
