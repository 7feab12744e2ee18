package unnamed;

/** Hands on to kotlin-stdlib's joinToString (the last argument is Kotlin's default mask: 62 = only the separator given). */
public final class Samenvoegen {
    private Samenvoegen() {}

    public static String samenvoegen(Iterable<?> items, CharSequence scheiding, CharSequence voor, CharSequence na,
                                     kotlin.jvm.functions.Function1 omzetten, int masker) {
        return kotlin.collections.CollectionsKt.joinToString(items, scheiding, voor == null ? "" : voor,
                na == null ? "" : na, -1, "...", omzetten);
    }
}
