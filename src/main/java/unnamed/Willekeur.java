package unnamed;

/** kotlin.random.Random.Default. */
public final class Willekeur {
    public static final Willekeur INSTANCE = new Willekeur();

    private Willekeur() {}

    public int kies(int tot) { return kotlin.random.Random.Default.nextInt(tot); }
}
