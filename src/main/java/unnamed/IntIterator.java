package unnamed;

/** Hands on to kotlin.collections.IntIterator; hasNext is kept as a field, read before each nextInt. */
public final class IntIterator implements java.util.Iterator<Integer> {
    private final kotlin.collections.IntIterator echt;
    public boolean hasNext;

    public IntIterator(kotlin.collections.IntIterator echt) {
        this.echt = echt;
        hasNext = echt.hasNext();
    }

    public int nextInt() {
        int waarde = echt.nextInt();
        hasNext = echt.hasNext();
        return waarde;
    }

    @Override
    public boolean hasNext() { return hasNext; }

    @Override
    public Integer next() { return nextInt(); }
}
