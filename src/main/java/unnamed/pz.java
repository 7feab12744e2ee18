package unnamed;

import java.util.Map;

/** kotlin-stdlib's empty map. */
public final class pz {
    private pz() {}

    public static final Map e = kotlin.collections.MapsKt.emptyMap();
}
