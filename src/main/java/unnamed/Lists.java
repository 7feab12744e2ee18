package unnamed;

import java.util.List;

/** Hands on to kotlin-stdlib's listOf and lastIndex. */
public final class Lists {
    private Lists() {}

    public static <T> List<T> listOf(T item) { return kotlin.collections.CollectionsKt.listOf(item); }

    public static int lastIndex(List<?> lijst) { return kotlin.collections.CollectionsKt.getLastIndex(lijst); }
}
