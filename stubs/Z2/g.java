// Stands in for Firebase encoders' ValueEncoderContext: takes the single value of a field.
package Z2;

import java.io.IOException;

public interface g {
    g a(String value) throws IOException;

    g b(boolean value) throws IOException;
}
