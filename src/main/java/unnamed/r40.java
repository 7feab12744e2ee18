package unnamed;

/** A Kotlin (P1, P2) -> R function type under its obfuscated name. */
public interface r40<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
