package app.pairing;

import camera.Barcode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The two steps that turn the decoder's barcodes into text: WITH_RAW_VALUE keeps the barcodes that
 * carry a raw value (the decoder gives none for data it cannot read as text), TO_RAW_VALUE takes it.
 */
public final class BarcodeExtractor extends Lambda implements Function1 {
    public static final BarcodeExtractor WITH_RAW_VALUE = new BarcodeExtractor(0);
    public static final BarcodeExtractor TO_RAW_VALUE = new BarcodeExtractor(1);

    public final int variant;

    private BarcodeExtractor(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        String rawValue = ((Barcode) arg).getRawValue();
        return this.variant == 0 ? Boolean.valueOf(rawValue != null) : rawValue;
    }
}
