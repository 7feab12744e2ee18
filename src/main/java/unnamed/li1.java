package unnamed;

/** kotlin-stdlib text functions under their obfuscated name. */
public final class li1 {
    private li1() {}

    /** removePrefix. */
    public static String H(String tekst, String voorvoegsel) { return kotlin.text.StringsKt.removePrefix(tekst, voorvoegsel); }
}
