// Stand-in for the Kotlin compiler's outlined data-class helpers (h: hashCode step, q: toString tail) and Firebase encoders' field-descriptor builders (i, s, x).
package A;

import java.util.Collections;
import java.util.Map;

import X1.s_2;
import Z2.c_2;

public final class e_2 {
    private e_2() {
    }

    /** One hashCode step: adds the field's hash (0 for null), then multiplies. */
    public static int h(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Appends the last field and the closing text, and returns the whole string. */
    public static String q(StringBuilder sb, String value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    /** One property of a field descriptor: the annotation stored under its type. */
    public static Map<Class<?>, Object> s(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    /** Numbers a nested field: a field number that wraps the inner field's properties. */
    public static s_2 i(Map<Class<?>, Object> inner, int tag) {
        return new s_2(tag, inner);
    }

    /** Builds the descriptor that holds the properties. */
    public static c_2 x(Map<Class<?>, Object> properties) {
        return new c_2(properties);
    }
}
