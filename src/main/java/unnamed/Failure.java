package unnamed;

/** The failed outcome of a runCatching (kotlin.Result's failure, which Java can't name): holds the exception. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }
}
