package app.pairing;

/**
 * One row of the history list and what its detail dialog shows. For a failed parse, trxId and
 * amountBdt are null and lastError holds the failure stage.
 */
public final class HistoryDisplayItem {
    public final String title;
    public final String details;
    public final String status;
    public final int statusColor;
    public final long createdAt;
    public final String provider;
    public final String amountBdt;
    public final String trxId;
    public final String senderMsisdn;
    public final String smsBody;
    public final String lastError;

    public HistoryDisplayItem(String title, String details, String status, int statusColor, long createdAt, String provider, String amountBdt, String trxId, String senderMsisdn, String smsBody, String lastError) {
        this.title = title;
        this.details = details;
        this.status = status;
        this.statusColor = statusColor;
        this.createdAt = createdAt;
        this.provider = provider;
        this.amountBdt = amountBdt;
        this.trxId = trxId;
        this.senderMsisdn = senderMsisdn;
        this.smsBody = smsBody;
        this.lastError = lastError;
    }
}
