/*
 * Carries an ingest call's HTTP status, both as a field and in its message.
 */
package app.telemetry;

public final class IngestException extends IllegalStateException {

    public final int statusCode;

    public IngestException(int statusCode) {
        super("Ingest failed: HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
