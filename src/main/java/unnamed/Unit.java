/*
 * Lets Java code reach Kotlin's Unit value through this package.
 */
package unnamed;

/** kotlin.Unit. */
public final class Unit {
    private Unit() {}

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
