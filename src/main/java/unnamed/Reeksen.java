package unnamed;

/** Hands on to kotlin-stdlib's joinToString, as Samenvoegen. */
public final class Reeksen {
    private Reeksen() {}

    public static String samenvoegen(Iterable<?> items, CharSequence scheiding, CharSequence voor, CharSequence na,
                                     kotlin.jvm.functions.Function1 omzetten, int masker) {
        return Samenvoegen.samenvoegen(items, scheiding, voor, na, omzetten, masker);
    }
}
