// Stand-in for the Sequence that Iterable.asSequence() wraps around a collection.
package h3;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class q_2 implements Sequence<Object> {
    private final int variant;
    private final Object source;

    public q_2(int variant, Object source) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        if (variant != 0) {
            throw new IllegalArgumentException("Unknown variant " + variant);
        }
        return ((Iterable<Object>) source).iterator();
    }
}
