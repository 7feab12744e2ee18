package unnamed;

/** Hands on to kotlin-stdlib's coerceIn. */
public final class Clamp {
    private Clamp() {}

    public static int clampInt(int waarde, int min, int max) { return kotlin.ranges.RangesKt.coerceIn(waarde, min, max); }

    public static float clampFloat(float waarde, float min, float max) { return kotlin.ranges.RangesKt.coerceIn(waarde, min, max); }
}
