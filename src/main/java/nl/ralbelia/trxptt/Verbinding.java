/*
 * Enumerates the connection states LOS, VERBINDEN and VERBONDEN and exposes them as a Kotlin
 * EnumEntries list.
 */
package nl.ralbelia.trxptt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Verbinding {
    LOS,

    VERBINDEN,

    VERBONDEN;

    private static final EnumEntries<Verbinding> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<Verbinding> getEntries() {
        return $ENTRIES;
    }
}
