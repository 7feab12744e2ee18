package unnamed;

/** Hands on to kotlin-stdlib's copyOfRange. */
public final class ByteArrays {
    private ByteArrays() {}

    public static byte[] copyOfRange(byte[] bron, int van, int tot) { return kotlin.collections.ArraysKt.copyOfRange(bron, van, tot); }
}
