package unnamed;

/** Hands on to kotlin-stdlib's collectionSizeOrDefault (the size of a collection, else 10), used as a capacity. */
public final class Collecties {
    private Collecties() {}

    public static int naarLijst(Iterable<?> items) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10); }
}
