/*
 * Defines three route constants and exposes them, in declaration order, as an EnumEntries list
 * built once from values().
 */
package nl.ralbelia.trxptt.audio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Route {
    LUIDSPREKER,
    OORSTUK,
    BLUETOOTH;
    
    public static final EnumEntries<Route> getEntries() {
        return $ENTRIES;
    }
    
    private static final EnumEntries<Route> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
