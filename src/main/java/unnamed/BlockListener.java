package unnamed;

/** A Kotlin (ByteArray, Int) -> Unit callback: a block of bytes and how many of them count. */
@FunctionalInterface
public interface BlockListener {
    void invoke(byte[] blok, int aantal);
}
