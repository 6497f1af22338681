// Stands in for another bundled copy of Firebase encoders' ProtobufDataEncoderContext; writes as X1.y_2 does.
package Y1;

import java.io.OutputStream;

public final class s0_2 extends X1.y_2 {
    public s0_2(OutputStream out) {
        super(out);
    }
}
