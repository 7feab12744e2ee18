/*
 * Holds the opmaak keys that NaamTekst switches on, the two fixed tints for its GOUD and ROZE
 * branches, and a per-key symbol lookup.
 */
package nl.ralbelia.trxptt;

import unnamed.ColorFactory;

public final class Opmaak {
    public static final int $stable = 0;

    public static final String GOUD = "goud";

    public static final String LOOPLICHT = "kn1";

    public static final String ROZE = "roze";

    public static final String ZWAAILICHT = "blauw";

    public static final Opmaak INSTANCE = new Opmaak();

    private static final long Goudtint = ColorFactory.fromArgb(4293440826L);

    private static final long Rozetint = ColorFactory.fromArgb(4294933440L);

    private Opmaak() {}

    public final long getGoudtint_0d7_KjU() {
        return Goudtint;
    }

    public final long getRozetint_0d7_KjU() {
        return Rozetint;
    }

    /**
     * Returns a fixed symbol string only for ROZE and null for every other key; a null key throws
     * NullPointerException.
     */
    public final String tekenVoor(String opmaak) {
        opmaak.getClass();
        if (opmaak.equals(ROZE)) {
            return "\uD83D\uDC37";
        }
        return null;
    }
}
