package app.telemetry;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;

public final class IngestException extends IllegalStateException {

    /**
     * This keeps the HTTP status as a number so callers need not parse the message.
     */
    public final int statusCode;

    public IngestException(int statusCode) {
        super(G0_2.b("Ingest failed: HTTP ", statusCode));
        this.statusCode = statusCode;
    }
}
