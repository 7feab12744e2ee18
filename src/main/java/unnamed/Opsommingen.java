package unnamed;

/** Hands on to kotlin-stdlib's enumEntries. */
public final class Opsommingen {
    private Opsommingen() {}

    public static <E extends Enum<E>> IndexedList<E> maak(E[] waarden) {
        return new IndexedList<>(kotlin.enums.EnumEntriesKt.enumEntries(waarden));
    }

    public static <E extends Enum<E>> IndexedList<E> lijstVan(E[] waarden) { return maak(waarden); }
}
