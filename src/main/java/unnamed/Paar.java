package unnamed;

/** A pair as Java builds it; Mappen turns pairs into kotlin.Pair for kotlin-stdlib's mapOf/toMap. */
public final class Paar<A, B> {
    public final A eerste;
    public final B tweede;

    public Paar(A eerste, B tweede) {
        this.eerste = eerste;
        this.tweede = tweede;
    }

    public kotlin.Pair<A, B> naarPair() { return new kotlin.Pair<>(eerste, tweede); }
}
