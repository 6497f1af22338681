// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(10); hands on to it.
package h3;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    private l_2() {
    }

    public static int f(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
