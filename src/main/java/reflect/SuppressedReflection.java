/*
 * Resolves Throwable's public addSuppressed(Throwable) method by reflection once, when the class
 * is initialized, and publishes it in a static field for later reflective calls.
 */
package reflect;

import java.lang.reflect.Method;

import u3.h;

public abstract class SuppressedReflection {
    /**
     * Null when no public addSuppressed with a single Throwable parameter exists, so callers must
     * check before invoking it.
     */
    public static final Method addSuppressed;

    static {
        Object getSuppressed;
        Object found;
        // getMethods returns public methods, inherited ones included, in no guaranteed order.
        Method[] methods = Throwable.class.getMethods();
        h.b(methods);
        int length = methods.length;
        int i = 0;
        // Look for Throwable.addSuppressed(Throwable)
        while (true) {
            getSuppressed = null;
            if (i >= length) {
                // Reaching the end of the array without a match leaves the field null.
                found = null;
                break;
            }
            Method method = methods[i];
            if (h.a(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                h.d("getParameterTypes(...)", parameterTypes);
                // A name match alone is not enough. Only a one-parameter overload whose parameter
                // type is exactly Throwable is accepted; any other leaves found as a non-Method
                // value, and the scan moves on.
                if (parameterTypes.length == 1) {
                    found = parameterTypes[0];
                } else {
                    found = null;
                }
                if (h.a(found, Throwable.class)) {
                    found = method;
                    break;
                }
            }
            i++;
        }
        addSuppressed = (Method) found;
        int length2 = methods.length;
        int j = 0;
        while (true) {
            if (j >= length2) {
                break;
            }
            Method method2 = methods[j];
            if (h.a(method2.getName(), "getSuppressed")) {
                getSuppressed = method2;
                break;
            }
            j++;
        }
    }
}
