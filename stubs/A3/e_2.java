// Stand-in for kotlin.text.MatchResult as Regex builds it over a java.util.regex.Matcher.
package A3;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class e_2 {
    /** The matcher positioned on this match. */
    public final Matcher a;
    private final CharSequence input;

    e_2(Matcher matcher, CharSequence input) {
        this.a = matcher;
        this.input = input;
    }

    /** MatchResult.groupValues: group 0 first; a group that took no part gives "". */
    public final List<String> a() {
        List<String> values = new ArrayList<>(a.groupCount() + 1);
        for (int i = 0; i <= a.groupCount(); i++) {
            String group = a.group(i);
            values.add(group == null ? "" : group);
        }
        return values;
    }

    /** MatchResult.next(): the following match, searched on a fresh matcher; null at the end. */
    e_2 next() {
        int from = a.end() == a.start() ? a.end() + 1 : a.end();
        if (from > input.length()) {
            return null;
        }
        Matcher matcher = a.pattern().matcher(input);
        return matcher.find(from) ? new e_2(matcher, input) : null;
    }
}
