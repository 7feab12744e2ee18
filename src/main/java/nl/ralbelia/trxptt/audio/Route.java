package nl.ralbelia.trxptt.audio;

import unnamed.Enums;
import unnamed.IndexedList;

/**
 * $ENTRIES keeps declaration order, so reordering constants changes their indices.
 */
public enum Route {
    LUIDSPREKER,
    OORSTUK,
    BLUETOOTH;
    
    public static final IndexedList getEntries() {
        return $ENTRIES;
    }
    
    private static final IndexedList $ENTRIES = Enums.enumEntries(values());
}
