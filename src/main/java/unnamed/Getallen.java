package unnamed;

/** Hands on to kotlin-stdlib's coerceIn. */
public final class Getallen {
    private Getallen() {}

    public static int begrens(int waarde, int min, int max) { return kotlin.ranges.RangesKt.coerceIn(waarde, min, max); }
}
