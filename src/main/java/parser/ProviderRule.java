package parser;

import A3.e_2;
import A3.h;
import A3.s_2;

import J3.j_2;

import X1.T5;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import z3.i_2;

/**
 * Built from one JSON config. name, matchPattern, amountPattern and trxIdPattern are required, and
 * getString throws JSONException if any is missing. The fee, sender and balance patterns are
 * optional.
 */
public final class ProviderRule {
   public final g3.f_2 compiled$delegate;
   public final JSONObject json;
   public final h matchPattern;
   public final h amountPattern;
   public final h trxIdPattern;
   public final h senderMsisdnPattern;
   public final h feeBdtPattern;
   public final h balanceAfterBdtPattern;
   public final String name;

   public ProviderRule(JSONObject config) throws JSONException {
      u3.h.e("config", config);

      this.json = config;
      String value = config.getString("name");
      u3.h.d("getString(...)", value);
      this.name = value;
      this.compiled$delegate = new g3.f_2(new j_2(6, this));
      value = config.getString("matchPattern");
      u3.h.d("getString(...)", value);
      this.matchPattern = new h(value, 0);
      value = config.getString("amountPattern");
      u3.h.d("getString(...)", value);
      this.amountPattern = new h(value, 0);
      value = config.getString("trxIdPattern");
      u3.h.d("getString(...)", value);
      this.trxIdPattern = new h(value, 0);
      // optString does not throw on a missing key. When s_2.f holds for the result, the pattern
      // stays null and parse leaves that field null.
      value = config.optString("senderMsisdnPattern");
      u3.h.b(value);
      if (s_2.f(value)) {
         value = null;
      }

      this.senderMsisdnPattern = value != null ? new h(value, 0) : null;
      value = config.optString("feeBdtPattern");
      u3.h.b(value);
      if (s_2.f(value)) {
         value = null;
      }

      this.feeBdtPattern = value != null ? new h(value, 0) : null;
      value = config.optString("balanceAfterBdtPattern");
      u3.h.b(value);
      if (s_2.f(value)) {
         value = null;
      }

      this.balanceAfterBdtPattern = value != null ? new h(value, 0) : null;
   }

   /**
    * Returns null in three cases: matchPattern finds nothing, no amount candidate survives, or no
    * transaction id is extracted. Optional fields that are missing or unmatched give null fields
    * and do not reject the message.
    */
   public final ParsedTransaction parse(String rawSenderId, String message) {
      // find() looks anywhere in the message, so matchPattern need not cover the whole text.
      if (!((Pattern) this.matchPattern.O).matcher(message).find()) {
         return null;
      } else {
         h feePattern = this.feeBdtPattern;
         List feeRanges;
         // Fee ranges are collected before the amount so that amount candidates lying inside fee
         // text can be skipped.
         if (feePattern != null) {
            z3.f_2 feeMatches = h.b(feePattern, message);
            RangeMapper mapper = RangeMapper.INSTANCE;
            feeRanges = i_2.a(new z3.f_2(feeMatches, mapper));
         } else {
            feeRanges = null;
         }

         if (feeRanges == null) {
             feeRanges = h3.s_2.N;
         }

         z3.f_2 amountMatches = h.b(this.amountPattern, message);
         z3.e_2 candidates = new z3.e_2(amountMatches);

         String amount;
         candidateLoop:
         while(true) {
            if (!candidates.hasNext()) {
               amount = null;
               break;
            }

            e_2 candidate = (e_2)candidates.next();
            String rawAmount = (String)h3.j_2.i(candidate.a());
            // A candidate whose group yields null is skipped rather than ending the search.
            if (rawAmount == null) {
               continue;
            }

            // An amount that overlaps a fee match is not the transaction amount
            Iterable ranges = (Iterable) feeRanges;
            // An empty collection skips the overlap loop. A non-Collection iterable is always
            // iterated.
            if (!(ranges instanceof Collection) || !((Collection) ranges).isEmpty()) {
               for (x3.c_2 feeRange : (Iterable<x3.c_2>) ranges) {
                  Matcher matcher = candidate.a;
                  x3.c_2 candidateRange = T5.e(matcher.start(), matcher.end());
                  u3.h.e("<this>", feeRange);
                  u3.h.e("other", candidateRange);
                  LinkedHashSet common;
                  // Every index of the fee range is copied into a set, so this check costs time in
                  // proportion to the match length.
                  if ((Object) feeRange instanceof Collection) {
                     common = new LinkedHashSet<>((Collection) (Object) feeRange);
                  } else {
                     common = new LinkedHashSet<>();
                     h3.j_2.n(feeRange, common);
                  }

                  common.retainAll((Object) candidateRange instanceof Collection ? (Collection) (Object) candidateRange : (Collection) h3.j_2.o(candidateRange));
                  if (!common.isEmpty()) {
                     continue candidateLoop;
                  }
               }
            }

            amount = s_2.h(rawAmount, ",", "");
            break;
         }

         // Even when matchPattern matched, a message whose only amount candidates sit in fee text
         // is rejected.
         if (amount == null) {
            return null;
         } else {
            e_2 match;
            String providerTrxId;
            if ((match = this.trxIdPattern.a(0, message)) != null) {
               providerTrxId = (String)h3.j_2.i(match.a());
            } else {
               providerTrxId = null;
            }

            // A missing transaction id rejects the whole message.
            if (providerTrxId == null) {
               return null;
            } else {
               String senderMsisdn;
               if (this.senderMsisdnPattern != null && (match = this.senderMsisdnPattern.a(0, message)) != null) {
                  senderMsisdn = (String)h3.j_2.i(match.a());
               } else {
                  senderMsisdn = null;
               }

               String rawFee;
               // The fee is searched again here, independently of the ranges used to filter
               // amounts.
               if (this.feeBdtPattern != null && (match = this.feeBdtPattern.a(0, message)) != null) {
                  rawFee = (String)h3.j_2.i(match.a());
               } else {
                  rawFee = null;
               }

               String feeBdt;
               if (rawFee != null) {
                  feeBdt = s_2.h(rawFee, ",", "");
               } else {
                  feeBdt = null;
               }

               String balanceAfterBdt = null;
               if (this.balanceAfterBdtPattern != null) {
                  e_2 balanceMatch = this.balanceAfterBdtPattern.a(0, message);
                  String rawBalance = null;
                  if (balanceMatch != null) {
                     rawBalance = (String)h3.j_2.i(balanceMatch.a());
                  }

                  if (rawBalance != null) {
                     balanceAfterBdt = s_2.h(rawBalance, ",", "");
                  }
               }

               // The sim slot is always passed as null from here.
               return new ParsedTransaction(this.name, providerTrxId, amount, senderMsisdn, rawSenderId, (Integer)null, feeBdt, balanceAfterBdt);
            }
         }
      }
   }
}
