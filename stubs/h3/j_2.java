// Stand-in for kotlin.collections.CollectionsKt (first, getOrNull, joinToString, toCollection,
// toList, toSet); hands on to it.
package h3;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    private j_2() {
    }

    /** first */
    public static Object h(List list) {
        return CollectionsKt.first(list);
    }

    /** getOrNull(1): the first capture group of a match's groupValues. */
    public static Object i(List list) {
        return CollectionsKt.getOrNull(list, 1);
    }

    /** joinToString(separator, prefix, postfix, transform = ...); null prefix/postfix mean "". */
    public static String l(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaultsMask) {
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** toCollection(destination) */
    public static Collection n(Iterable iterable, Collection destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /** toList */
    public static List o(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toSet */
    public static Set p(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
