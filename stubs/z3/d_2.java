// Stand-in for kotlin.sequences.FilteringSequence (filter / filterNot); hands on to SequencesKt.
package z3;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class d_2 implements Sequence<Object> {
    private final Sequence<Object> filtered;

    /** Keeps the elements for which predicate gives sendWhen. */
    public d_2(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.filtered = sendWhen ? SequencesKt.filter(sequence, predicate) : SequencesKt.filterNot(sequence, predicate);
    }

    @Override
    public Iterator<Object> iterator() {
        return filtered.iterator();
    }
}
