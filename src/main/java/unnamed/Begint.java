package unnamed;

/** Hands on to kotlin-stdlib's String.startsWith. */
public final class Begint {
    private Begint() {}

    public static boolean begintMet(String tekst, String begin, boolean negeerHoofdletters) {
        return kotlin.text.StringsKt.startsWith(tekst, begin, negeerHoofdletters);
    }
}
