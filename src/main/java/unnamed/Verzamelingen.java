package unnamed;

import java.util.Set;

/** Hands on to kotlin-stdlib's setOf. */
public final class Verzamelingen {
    private Verzamelingen() {}

    @SafeVarargs
    public static <T> Set<T> verzameling(T... items) { return kotlin.collections.SetsKt.setOf(items); }
}
