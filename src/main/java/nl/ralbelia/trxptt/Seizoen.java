package nl.ralbelia.trxptt;

import unnamed.IndexedList;
import unnamed.Opsommingen;

/** Feestdag/seizoen. */
public enum Seizoen {
    GEEN,
    PASEN,
    KERST,
    KONINGSDAG,
    NIEUWJAAR;

    /**
     * Built once from values(); getEntries always returns this same list.
     */
    private static final IndexedList<Seizoen> $ENTRIES = Opsommingen.maak(values());

    @org.jetbrains.annotations.NotNull()
    public static IndexedList<Seizoen> getEntries() {
        return $ENTRIES;
    }
}
