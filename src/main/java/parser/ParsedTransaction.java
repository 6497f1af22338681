/*
 * Holds the strings ProviderRule.parse extracts from one incoming transaction message: provider
 * name, transaction id, amount, and optional sender number, fee and balance. Like
 * ParsedOutgoingActivity, it accepts a sim slot argument but stores nothing for it, and equals,
 * hashCode and toString all treat the slot as null in its parameter position.
 */
package parser;

import u3.h;

public final class ParsedTransaction {
   public final String amountBdt;
   public final String balanceAfterBdt;
   public final String feeBdt;
   public final String provider;
   public final String providerTrxId;
   public final String rawSenderId;
   public final String senderMsisdn;

   /**
    * Arguments follow a different order from the fields: simSlot sits between rawSenderId and
    * feeBdt and is discarded.
    */
   public ParsedTransaction(String provider, String providerTrxId, String amountBdt, String senderMsisdn, String rawSenderId, Integer simSlot, String feeBdt, String balanceAfterBdt) {
      h.e("provider", provider);

      this.provider = provider;
      this.providerTrxId = providerTrxId;
      this.amountBdt = amountBdt;
      this.senderMsisdn = senderMsisdn;
      this.rawSenderId = rawSenderId;
      this.feeBdt = feeBdt;
      this.balanceAfterBdt = balanceAfterBdt;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ParsedTransaction)) {
         return false;
      } else {
         ParsedTransaction other = (ParsedTransaction)obj;
         if (!h.a(this.provider, other.provider)) {
            return false;
         } else if (!h.a(this.providerTrxId, other.providerTrxId)) {
            return false;
         } else if (!h.a(this.amountBdt, other.amountBdt)) {
            return false;
         } else if (!h.a(this.senderMsisdn, other.senderMsisdn)) {
            return false;
         } else if (!h.a(this.rawSenderId, other.rawSenderId)) {
            return false;
         } else if (!h.a((Object)null, (Object)null)) {
            return false;
         } else if (!h.a(this.feeBdt, other.feeBdt)) {
            return false;
         } else {
            return h.a(this.balanceAfterBdt, other.balanceAfterBdt);
         }
      }
   }

   public int hashCode() {
      int partial = A.e_2.h(A.e_2.h(this.provider.hashCode() * 31, 31, this.providerTrxId), 31, this.amountBdt);
      String sender = this.senderMsisdn;
      // 961 = 31 * 31: the always-null sim slot adds nothing
      int withRawSender = A.e_2.h((partial + (sender == null ? 0 : sender.hashCode())) * 31, 961, this.rawSenderId);
      String fee = this.feeBdt;
      int withFee = (withRawSender + (fee == null ? 0 : fee.hashCode())) * 31;
      String balance = this.balanceAfterBdt;
      // Unlike the earlier terms, the balance term is not multiplied by 31 afterwards, since it is
      // the last one.
      return withFee + (balance != null ? balance.hashCode() : 0);
   }

   public String toString() {
      // simSlot is printed between rawSenderId and feeBdt, always as null.
      StringBuilder sb = (new StringBuilder("ParsedTransaction(provider=")).append(this.provider).append(", providerTrxId=").append(this.providerTrxId).append(", amountBdt=").append(this.amountBdt).append(", senderMsisdn=").append(this.senderMsisdn).append(", rawSenderId=").append(this.rawSenderId).append(", simSlot=").append((Object)null).append(", feeBdt=").append(this.feeBdt).append(", balanceAfterBdt=").append(this.balanceAfterBdt).append(')');
      return sb.toString();
   }
}
