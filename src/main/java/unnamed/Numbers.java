package unnamed;

/** Hands on to kotlin-stdlib's toIntOrNull. */
public final class Numbers {
    private Numbers() {}

    public static Integer toIntOrNull(String tekst) { return kotlin.text.StringsKt.toIntOrNull(tekst); }
}
