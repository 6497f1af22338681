// Stand-in for kotlin.ranges.RangesKt.until; hands on to it.
package X1;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class T5 {
    private T5() {
    }

    /** until: start inclusive, end exclusive. */
    public static x3.c_2 e(int start, int end) {
        IntRange range = RangesKt.until(start, end);
        return new x3.c_2(range.getFirst(), range.getLast());
    }
}
