// Stands in for Firebase encoders' ProtobufDataEncoderContext (ML Kit's bundled copy): writes fields in protobuf wire format.
package X1;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import Z2.c_2;
import Z2.e_2;

public class y_2 implements e_2 {
    private final OutputStream out;

    public y_2(OutputStream out) {
        this.out = out;
    }

    /** A length-delimited string field; with skipDefault an empty value writes nothing. */
    public final y_2 a(c_2 field, CharSequence value, boolean skipDefault) throws IOException {
        if (value == null || (skipDefault && value.length() == 0)) {
            return this;
        }
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        writeVarint(((long) field.tag() << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
        return this;
    }

    /** A varint field; with skipDefault a zero writes nothing. */
    public final y_2 b(c_2 field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        writeVarint((long) field.tag() << 3);
        writeVarint(value & 0xFFFFFFFFL);
        return this;
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
