package app.pairing;

/**
 * The stability state of the QR scan: the code last seen, how many times in a row, and when. A
 * code is accepted once it has been seen maxRetries times, each sighting within timeoutMillis of
 * the one before.
 */
public final class ScanState {
    public String label;
    public int count;
    public long lastSeen;
    public final long timeoutMillis;
    public final int maxRetries;

    public ScanState(long timeoutMillis, int maxRetries) {
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
    }
}
