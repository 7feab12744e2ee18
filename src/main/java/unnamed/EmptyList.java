package unnamed;

import java.util.List;

/** kotlin-stdlib's empty list. */
public final class EmptyList {
    private EmptyList() {}

    public static final List<Object> INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
