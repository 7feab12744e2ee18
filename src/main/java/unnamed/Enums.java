package unnamed;

/** Hands on to kotlin-stdlib's enumEntries. */
public final class Enums {
    private Enums() {}

    public static <E extends Enum<E>> IndexedList<E> enumEntries(E[] waarden) { return Opsommingen.maak(waarden); }
}
