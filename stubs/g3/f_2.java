// Stand-in for kotlin.Lazy as lazy { } builds it (synchronized); hands on to it.
package g3;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class f_2 implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public f_2(Function0<?> initializer) {
        this.lazy = LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
