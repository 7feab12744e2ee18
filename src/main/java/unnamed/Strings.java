package unnamed;

/** Hands on to Kotlin's == (Intrinsics.areEqual). */
public final class Strings {
    private Strings() {}

    public static boolean areEqual(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }
}
