package unnamed;

/** Kotlin's intrinsics under their obfuscated name. */
public final class hb {
    /** The throw at the end of an exhaustive when. */
    public static void k() { throw new kotlin.NoWhenBranchMatchedException(); }

    /** The throw of a failed require: IllegalArgumentException with the message. */
    public static void f(String melding) { throw new IllegalArgumentException(melding); }

    /** The lambda class that Arrangement.spacedBy passes along (only its index is known here). */
    public hb(int index) {}
}
