package common;

import static A.e_2.i;
import static A.e_2.s;
import static A.e_2.x;
import static com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2.f;

import X1.s_2;
import X1.w;
import Z2.d_2;
import Z2.e_2;

/**
 * Stateless encoder; callers share INSTANCE rather than creating new ones.
 */
public final class ObjectEncoderE implements d_2 {
    public static final ObjectEncoderE INSTANCE = new ObjectEncoderE();

    static {
        // Runs once on class load; this encoder nests seven levels, numbered 2 to 7 around the
        // innermost.
        x(s(w.class, i(s(w.class, i(s(w.class, i(s(w.class, i(s(w.class, i(s(w.class, i(s(w.class, new s_2(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void a(Object value, Object context) {
        f(value);
        e_2 encoderContext = (e_2) context;
        throw null;
    }
}
