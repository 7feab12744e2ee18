package unnamed;

/** Hands on to kotlin.ranges.IntProgression. */
public final class IntProgression implements IntIterable {
    private final kotlin.ranges.IntProgression echt;

    public IntProgression(int begin, int eind, int stap) {
        echt = kotlin.ranges.IntProgression.Companion.fromClosedRange(begin, eind, stap);
    }

    @Override
    public IntIterator iterator() { return new IntIterator(echt.iterator()); }
}
