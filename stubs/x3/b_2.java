// Stand-in for kotlin.ranges.IntProgressionIterator: hasNext is read as the field P, nextInt is a().
package x3;

import java.util.Iterator;

import kotlin.collections.IntIterator;

public final class b_2 implements Iterator<Integer> {
    /** hasNext, kept current after each step. */
    public boolean P;
    private final IntIterator iterator;

    b_2(IntIterator iterator) {
        this.iterator = iterator;
        this.P = iterator.hasNext();
    }

    /** nextInt */
    public final int a() {
        int value = iterator.nextInt();
        P = iterator.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() {
        return P;
    }

    @Override
    public Integer next() {
        return a();
    }
}
