package unnamed;

/** Hands on to kotlin-stdlib's trim and take. */
public final class StringUtil {
    private StringUtil() {}

    public static CharSequence trim(CharSequence tekst) { return kotlin.text.StringsKt.trim(tekst); }

    public static String take(String tekst, int n) { return kotlin.text.StringsKt.take(tekst, n); }
}
