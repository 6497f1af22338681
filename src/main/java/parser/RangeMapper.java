package parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import u3.h;

/** Maps a regex match to the index range it covers. */
public final class RangeMapper extends Lambda implements Function1 {
    /**
     * Shared instance; arity 1 matches the single argument invoke takes.
     */
    public static final RangeMapper INSTANCE = new RangeMapper(1);

    public RangeMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        h.e("it", match);
        return match.getRange();
    }
}
