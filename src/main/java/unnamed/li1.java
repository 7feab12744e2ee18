package unnamed;

/** kotlin-stdlib text functions under their obfuscated name. */
public final class li1 {
    private li1() {}

    /** padStart with zeros. */
    public static String F(String tekst, int lengte) { return kotlin.text.StringsKt.padStart(tekst, lengte, '0'); }

    /** take. */
    public static String K(String tekst, int n) { return kotlin.text.StringsKt.take(tekst, n); }

    /** trim. */
    public static CharSequence L(CharSequence tekst) { return kotlin.text.StringsKt.trim(tekst); }

    /** contains. */
    public static boolean v(CharSequence tekst, CharSequence deel, boolean hoofdletterOngevoelig) {
        return kotlin.text.StringsKt.contains(tekst, deel, hoofdletterOngevoelig);
    }

    /** removePrefix. */
    public static String H(String tekst, String voorvoegsel) { return kotlin.text.StringsKt.removePrefix(tekst, voorvoegsel); }
}
