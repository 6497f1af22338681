// Stands in for Firebase encoders' FieldDescriptor: a field's properties, keyed by annotation type.
package Z2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import X1.w;

public final class c_2 {
    public final Map<Class<?>, Object> properties;

    public c_2(Map<Class<?>, Object> properties) {
        this.properties = Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** The protobuf field number; a descriptor without one can't be written. */
    public int tag() {
        Object protobuf = properties.get(w.class);
        if (!(protobuf instanceof w)) {
            throw new b_2("Field has no @Protobuf config");
        }
        return ((w) protobuf).tag();
    }
}
