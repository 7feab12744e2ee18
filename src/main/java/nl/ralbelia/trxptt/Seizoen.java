/*
 * Enumerates the holiday or season values GEEN through NIEUWJAAR and exposes them as a Kotlin
 * EnumEntries list.
 */
package nl.ralbelia.trxptt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Feestdag/seizoen. */
public enum Seizoen {
    GEEN,
    PASEN,
    KERST,
    KONINGSDAG,
    NIEUWJAAR;

    private static final EnumEntries<Seizoen> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<Seizoen> getEntries() {
        return $ENTRIES;
    }
}
