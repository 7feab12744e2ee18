package unnamed;

/** Kotlin's intrinsics under their obfuscated name. */
public final class hb {
    private hb() {}

    /** The throw at the end of an exhaustive when. */
    public static void k() { throw new kotlin.NoWhenBranchMatchedException(); }
}
