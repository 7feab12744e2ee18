package unnamed;

/** An Iterable of ints (kotlin.ranges.IntProgression's side that the files use). */
public interface IntIterable extends Iterable<Integer> {
}
