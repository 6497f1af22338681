// Stands in for Firebase encoders' @Protobuf field annotation (ML Kit's bundled copy): the field number of a property.
package X1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface w {
    int tag();
}
