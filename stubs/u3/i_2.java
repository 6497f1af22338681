// Stand-in for kotlin.jvm.internal.Lambda, the base of compiled Kotlin lambdas; hands on to it.
package u3;

import kotlin.jvm.internal.Lambda;

public abstract class i_2 extends Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}
