/*
 * Links a few channel numbers outside the normal range to the numbers the server uses for them,
 * such as 420 to 121, and keeps the reverse mapping as well. naarServer and naarWeergave return
 * any other number unchanged, and mag accepts the normal range plus these extras.
 */
package nl.ralbelia.trxptt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Kanaalnummers buiten de gewone reeks, met het nummer dat de server ervoor gebruikt.
 */
public final class Kanaalkaart {

    public static final Kanaalkaart INSTANCE = new Kanaalkaart();

    private static final Map<Integer, Integer> KAART = MapsKt.mapOf(new Pair(420, 121), new Pair(911, 122), new Pair(666, 123), new Pair(496, 124), new Pair(123, 125)
    );

    /**
     * Built once from KAART with keys and values swapped, so naarWeergave(121) gives 420; this
     * works only while the server numbers in KAART stay unique.
     */
    private static final Map<Integer, Integer> TERUG;

    static {
        Iterable<Map.Entry<Integer, Integer>> ingangen = KAART.entrySet();
        int capaciteit = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable<Map.Entry<Integer, Integer>>) ingangen, 10));
        // The LinkedHashMap keeps KAART's order and gets a capacity of at least 16.
        Map<Integer, Integer> destination = new LinkedHashMap(capaciteit < 16 ? 16 : capaciteit);
        for (Map.Entry<Integer, Integer> ingang : ingangen) {
            int k = ingang.getKey().intValue();
            destination.put(ingang.getValue(), k);
        }
        TERUG = destination;
    }

    private Kanaalkaart() {
    }

    public boolean buitenReeks(int k) {
        return KAART.containsKey(k);
    }

    /** Een te kiezen kanaal: de gewone reeks, of een kanaal uit de kaart. */
    public boolean mag(int nummer, int aantal) {
        // With aantal 100, 50 and 420 are allowed but 0 and 101 are not.
        return 1 <= nummer && nummer <= aantal || this.buitenReeks(nummer);
    }

    public int naarServer(int weergave) {
        Integer u = KAART.get(weergave);
        return u != null ? u : weergave;
    }

    public int naarWeergave(int interesseNummer) {
        Integer u = TERUG.get(interesseNummer);
        return u != null ? u : interesseNummer;
    }
}
