// Stand-in for kotlin.jvm.functions.Function1, whose invoke is named g here.
package t3;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        return g(value);
    }
}
