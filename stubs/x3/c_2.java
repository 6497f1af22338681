// Stand-in for kotlin.ranges.IntRange; hands on to it.
package x3;

import kotlin.ranges.IntRange;

public final class c_2 extends a_2 {
    public c_2(int first, int last) {
        super(new IntRange(first, last));
    }
}
