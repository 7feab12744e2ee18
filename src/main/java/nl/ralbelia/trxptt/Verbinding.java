package nl.ralbelia.trxptt;

import unnamed.IndexedList;
import unnamed.Opsommingen;

public enum Verbinding {
    LOS,

    VERBINDEN,

    VERBONDEN;

    /**
     * Built once from values(); getEntries always returns this same list.
     */
    private static final IndexedList<Verbinding> $ENTRIES = Opsommingen.maak(values());

    @org.jetbrains.annotations.NotNull()
    public static IndexedList<Verbinding> getEntries() {
        return $ENTRIES;
    }
}
