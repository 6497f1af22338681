// Stand-in for kotlin.text.StringsKt (trim); hands on to it.
package A3;

import kotlin.text.StringsKt;

public final class k_2 {
    private k_2() {
    }

    /** trim */
    public static CharSequence A(CharSequence text) {
        return StringsKt.trim(text);
    }
}
