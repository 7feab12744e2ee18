package unnamed;

import java.util.Set;

/** kotlin-stdlib set functions under their obfuscated name. */
public final class wx1 {
    private wx1() {}

    /** setOf. */
    @SafeVarargs
    public static <T> Set<T> F(T... items) { return kotlin.collections.SetsKt.setOf(items); }
}
