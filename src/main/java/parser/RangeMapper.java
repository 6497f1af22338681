package parser;

import A3.e_2;

import X1.T5;

import t3.l_2;

import u3.h;
import u3.i_2;

/** Maps a regex match to the index range it covers. */
public final class RangeMapper extends i_2 implements l_2 {
    /**
     * Shared instance; arity 1 matches the single argument g takes.
     */
    public static final RangeMapper INSTANCE = new RangeMapper(1);

    public RangeMapper(int arity) {
        super(arity);
    }

    @Override // t3.l_2
    public final Object g(Object obj) {
        e_2 match = (e_2) obj;
        h.e("it", match);
        return T5.e(match.a.start(), match.a.end());
    }
}
