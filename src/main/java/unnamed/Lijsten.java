package unnamed;

import java.util.List;

/** Hands on to kotlin-stdlib's listOf. */
public final class Lijsten {
    private Lijsten() {}

    public static <T> List<T> lijstVan(T[] items) { return kotlin.collections.CollectionsKt.listOf(items); }
}
