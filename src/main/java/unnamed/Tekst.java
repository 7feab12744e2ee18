package unnamed;

/** Hands on to kotlin-stdlib's isBlank, take and trim. */
public final class Tekst {
    private Tekst() {}

    public static boolean isLeeg(CharSequence tekst) { return kotlin.text.StringsKt.isBlank(tekst); }

    public static String afkappen(String tekst, int n) { return kotlin.text.StringsKt.take(tekst, n); }

    public static CharSequence trimmen(CharSequence tekst) { return kotlin.text.StringsKt.trim(tekst); }
}
