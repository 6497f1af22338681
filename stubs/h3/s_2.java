// Stand-in for kotlin.collections.EmptyList (emptyList()); hands on to it.
package h3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    public static final List N = CollectionsKt.emptyList();

    private s_2() {
    }
}
