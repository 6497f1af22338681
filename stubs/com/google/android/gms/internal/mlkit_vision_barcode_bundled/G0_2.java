// Stands in for ML Kit's bundled null-check helper that its generated encoders call on the value first.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class G0_2 {
    private G0_2() {
    }

    public static Object f(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return value;
    }
}
