// Stand-in for kotlin.text.StringsKt (equals ignoring case, isBlank, replace); hands on to it.
package A3;

import kotlin.text.StringsKt;

public final class s_2 {
    private s_2() {
    }

    /** equals(first, second, ignoreCase = true) */
    public static boolean e(String first, String second) {
        return StringsKt.equals(first, second, true);
    }

    /** isBlank */
    public static boolean f(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** replace(oldValue, newValue) */
    public static String h(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
