// Stand-in for kotlin.text.Regex (find, findAll, the compiled Pattern); hands on to it.
package A3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class h {
    /** The compiled pattern (Regex.toPattern()). */
    public final Pattern O;
    private final Regex regex;

    /**
     * The rules are applied case-insensitively, with the flags that ParserConfigStore validates
     * them with; Regex adds UNICODE_CASE to IGNORE_CASE.
     */
    public h(String pattern, int unused) {
        this.regex = new Regex(pattern, RegexOption.IGNORE_CASE);
        this.O = regex.toPattern();
    }

    /** Regex.find(input, startIndex): the first match at or after start, or null. */
    public final e_2 a(int startIndex, CharSequence input) {
        Matcher matcher = O.matcher(input);
        return matcher.find(startIndex) ? new e_2(matcher, input) : null;
    }

    /** Regex.findAll(input): every match, in order. */
    public static z3.f_2 b(h regex, CharSequence input) {
        Function1<Object, Object> identity = match -> match;
        return new z3.f_2(SequencesKt.generateSequence(regex.a(0, input), e_2::next), identity);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
