package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/** A Row's scope; {@link #a} is Modifier.weight(gewicht) of that scope. */
public final class k81 {
    public final RowScope real;

    public k81(RowScope real) {
        this.real = real;
    }

    public static dp0 a(float gewicht) {
        return new dp0(RowScopeInstance.INSTANCE.weight(Modifier.Companion, gewicht, true));
    }
}
