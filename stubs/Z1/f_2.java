// Stands in for another bundled copy of Firebase encoders' ProtobufDataEncoderContext; writes as X1.y_2 does.
package Z1;

import java.io.OutputStream;

public final class f_2 extends X1.y_2 {
    public f_2(OutputStream out) {
        super(out);
    }
}
