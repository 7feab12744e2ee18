package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose runtime functions that are internal to Kotlin callers but public to Java. */
final class ComposeIntern {
    private ComposeIntern() {}

    static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
