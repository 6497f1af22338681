// Stands in for the generated implementation of Firebase encoders' @Protobuf annotation (ML Kit's bundled copy).
package X1;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class s_2 implements w {
    private final int tag;

    /** The properties of the field this number wraps; empty for a plain field. */
    public final Map<Class<?>, Object> nested;

    public s_2(int tag) {
        this(tag, Collections.emptyMap());
    }

    public s_2(int tag, Map<Class<?>, Object> nested) {
        this.tag = tag;
        this.nested = nested;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return w.class;
    }
}
