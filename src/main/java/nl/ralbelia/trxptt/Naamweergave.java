/*
 * Shortens a name for display: trims it, drops a trailing "-[...]" part, trims again and cuts the
 * result to MAX characters.
 */
package nl.ralbelia.trxptt;

import kotlin.text.StringsKt;

// Tekstweergave van een naam.
public final class Naamweergave {
    public static final int $stable = 0;
    public static final int MAX = 32;
    public static final Naamweergave INSTANCE = new Naamweergave();

    private Naamweergave() {}

    public final String kort(String naam) {
        naam.getClass();
        String schoon = StringsKt.trim(naam).toString();
        // Weglaten: een achtervoegsel "-[...]" aan het eind.
        int i = schoon.lastIndexOf("-[", schoon.length() - 1);
        if (i >= 0 && schoon.endsWith("]")) {
            schoon = StringsKt.trim(schoon.substring(0, i)).toString();
        }
        // Example: " Ab -[7] " becomes "Ab"; without a closing ']' the '-[' part stays.
        return StringsKt.take(schoon, MAX);
    }
}
