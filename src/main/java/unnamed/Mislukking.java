package unnamed;

/** The failed outcome of a runCatching (kotlin.Result's failure, which Java can't name): holds the exception. */
public final class Mislukking {
    public final Throwable exception;

    public Mislukking(Throwable exception) { this.exception = exception; }
}
