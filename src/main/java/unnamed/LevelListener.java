package unnamed;

/** A Kotlin (Float) -> Unit callback: the input level 0..1. */
@FunctionalInterface
public interface LevelListener {
    void invoke(float niveau);
}
