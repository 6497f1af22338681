/*
 * Holds the strings OutgoingRules.parse extracts from one outgoing message, with provider,
 * category, trxId and amount always set by that caller and the other fields possibly null. The sim
 * slot argument is accepted but never stored, so equals, hashCode and toString treat it as a
 * constant null.
 */
package parser;

import u3.h;

public final class ParsedOutgoingActivity {
    public final String amountBdt;
    public final String balanceAfterBdt;
    public final String category;
    public final String counterpartyMsisdn;
    public final String feeBdt;
    public final String provider;
    public final String rawSenderId;
    public final String trxId;

    /**
     * hashCode calls provider.hashCode() directly, so a null provider would throw
     * NullPointerException there; simSlot is dropped.
     */
    public ParsedOutgoingActivity(String provider, String category, String trxId, String amountBdt, String counterpartyMsisdn, String feeBdt, String balanceAfterBdt, String rawSenderId, Integer simSlot) {
        h.e("provider", provider);
        this.provider = provider;
        this.category = category;
        this.trxId = trxId;
        this.amountBdt = amountBdt;
        this.counterpartyMsisdn = counterpartyMsisdn;
        this.feeBdt = feeBdt;
        this.balanceAfterBdt = balanceAfterBdt;
        this.rawSenderId = rawSenderId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedOutgoingActivity)) {
            return false;
        }
        ParsedOutgoingActivity parsedOutgoingActivity = (ParsedOutgoingActivity) obj;
        // The final comparison of two nulls stands for the unstored sim slot; any field added here
        // must also be added to hashCode so equal objects keep hashing alike.
        return h.a(this.provider, parsedOutgoingActivity.provider) && h.a(this.category, parsedOutgoingActivity.category) && h.a(this.trxId, parsedOutgoingActivity.trxId) && h.a(this.amountBdt, parsedOutgoingActivity.amountBdt) && h.a(this.counterpartyMsisdn, parsedOutgoingActivity.counterpartyMsisdn) && h.a(this.feeBdt, parsedOutgoingActivity.feeBdt) && h.a(this.balanceAfterBdt, parsedOutgoingActivity.balanceAfterBdt) && h.a(this.rawSenderId, parsedOutgoingActivity.rawSenderId) && h.a(null, null);
    }

    public int hashCode() {
        int partial = A.e_2.h(A.e_2.h(A.e_2.h(this.provider.hashCode() * 31, 31, this.category), 31, this.trxId), 31, this.amountBdt);
        String counterparty = this.counterpartyMsisdn;
        // Nullable fields contribute 0 when null, and each step multiplies the running total by
        // 31, so field order changes the hash.
        int withCounterparty = (partial + (counterparty == null ? 0 : counterparty.hashCode())) * 31;
        String fee = this.feeBdt;
        int withFee = (withCounterparty + (fee == null ? 0 : fee.hashCode())) * 31;
        String balance = this.balanceAfterBdt;
        return A.e_2.h((withFee + (balance != null ? balance.hashCode() : 0)) * 31, 31, this.rawSenderId);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ParsedOutgoingActivity(provider=");
        sb.append(this.provider);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", trxId=");
        sb.append(this.trxId);
        sb.append(", amountBdt=");
        sb.append(this.amountBdt);
        sb.append(", counterpartyMsisdn=");
        sb.append(this.counterpartyMsisdn);
        sb.append(", feeBdt=");
        sb.append(this.feeBdt);
        sb.append(", balanceAfterBdt=");
        sb.append(this.balanceAfterBdt);
        sb.append(", rawSenderId=");
        // The text always ends with simSlot=null because the slot is not kept.
        return A.e_2.q(sb, this.rawSenderId, ", simSlot=null)");
    }
}
