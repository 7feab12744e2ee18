package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Hands on to kotlin-stdlib's mapOf, toMap and mapCapacity. */
public final class Mappen {
    private Mappen() {}

    private static <A, B> List<kotlin.Pair<A, B>> paren(Iterable<Paar<A, B>> paren) {
        List<kotlin.Pair<A, B>> uit = new ArrayList<>();
        for (Paar<A, B> p : paren) uit.add(p.naarPair());
        return uit;
    }

    @SafeVarargs
    public static <A, B> Map<A, B> vanPaaren(Paar<A, B>... paren) {
        return kotlin.collections.MapsKt.toMap(paren(java.util.Arrays.asList(paren)));
    }

    public static <A, B> Map<A, B> naarMap(Iterable<Paar<A, B>> paren) { return kotlin.collections.MapsKt.toMap(paren(paren)); }

    public static int capaciteit(int aantal) { return kotlin.collections.MapsKt.mapCapacity(aantal); }
}
