package unnamed;

/** Hands on to kotlin-stdlib's CharSequence.contains. */
public final class Bevat {
    private Bevat() {}

    public static boolean bevat(CharSequence tekst, CharSequence deel, boolean negeerHoofdletters) {
        return kotlin.text.StringsKt.contains(tekst, deel, negeerHoofdletters);
    }
}
