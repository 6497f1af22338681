// Stand-in for the "is null" predicate of Sequence.filterNotNull (used with filterNot).
package z3;

import kotlin.jvm.functions.Function1;

public final class l_2 implements Function1<Object, Boolean> {
    public static final l_2 O = new l_2();

    private l_2() {
    }

    @Override
    public Boolean invoke(Object value) {
        return value == null;
    }
}
