// Stand-in for kotlin.sequences.SequencesKt.toList; hands on to it.
package z3;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class i_2 {
    private i_2() {
    }

    public static List a(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
