// Stand-in for kotlin.ranges.IntProgression (iterable ints); hands on to it.
package x3;

import java.util.Iterator;

import kotlin.ranges.IntProgression;

public class a_2 implements Iterable<Integer> {
    private final IntProgression progression;

    a_2(IntProgression progression) {
        this.progression = progression;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(progression.iterator());
    }
}
