/*
 * Reads one provider's JSON config into case-insensitive regexes and uses them to turn a matching
 * message into a ParsedTransaction. parse returns null unless the match pattern occurs in the
 * text, an amount candidate survives the fee-overlap check, and the transaction id pattern yields
 * group 1. Optional sender, fee and balance patterns fill their fields when present and matching,
 * and commas are stripped from amount, fee and balance. The sender id list is computed lazily on
 * first use.
 */
package parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderRule {
   /**
    * Kotlin lazy in its default synchronized mode runs its initializer at most once, on first
    * access.
    */
   public final Lazy senderIds;
   public final JSONObject json;
   public final Regex matchPattern;
   public final Regex amountPattern;
   public final Regex trxIdPattern;
   public final Regex senderMsisdnPattern;
   public final Regex feeBdtPattern;
   public final Regex balanceAfterBdtPattern;
   public final String name;

   public ProviderRule(JSONObject config) throws JSONException {
      u3.h.e("config", config);

      this.json = config;
      String value = config.getString("name");
      u3.h.d("getString(...)", value);
      this.name = value;
      // The reader receives this before the regex fields are assigned; lazy defers it until
      // senderIds is first read.
      this.senderIds = LazyKt.lazy(new SenderIdsReader(this));
      value = config.getString("matchPattern");
      u3.h.d("getString(...)", value);
      this.matchPattern = new Regex(value, RegexOption.IGNORE_CASE);
      value = config.getString("amountPattern");
      u3.h.d("getString(...)", value);
      this.amountPattern = new Regex(value, RegexOption.IGNORE_CASE);
      value = config.getString("trxIdPattern");
      u3.h.d("getString(...)", value);
      this.trxIdPattern = new Regex(value, RegexOption.IGNORE_CASE);
      // optString does not throw on a missing key. When the result is blank, the pattern
      // stays null and parse leaves that field null.
      value = config.optString("senderMsisdnPattern");
      u3.h.b(value);
      if (StringsKt.isBlank(value)) {
         value = null;
      }

      this.senderMsisdnPattern = value != null ? new Regex(value, RegexOption.IGNORE_CASE) : null;
      value = config.optString("feeBdtPattern");
      u3.h.b(value);
      if (StringsKt.isBlank(value)) {
         value = null;
      }

      this.feeBdtPattern = value != null ? new Regex(value, RegexOption.IGNORE_CASE) : null;
      value = config.optString("balanceAfterBdtPattern");
      u3.h.b(value);
      if (StringsKt.isBlank(value)) {
         value = null;
      }

      this.balanceAfterBdtPattern = value != null ? new Regex(value, RegexOption.IGNORE_CASE) : null;
   }

   public final ParsedTransaction parse(String rawSenderId, String message) {
      // Without a match anywhere in the message the rule does not apply, and no other pattern is
      // tried.
      if (!this.matchPattern.toPattern().matcher(message).find()) {
         return null;
      } else {
         Regex feePattern = this.feeBdtPattern;
         List feeRanges;
         if (feePattern != null) {
            // Fee ranges cover each whole fee match, not just its group 1, so an amount lying
            // anywhere inside fee wording is excluded.
            Sequence feeMatches = feePattern.findAll(message, 0);
            RangeMapper mapper = RangeMapper.INSTANCE;
            feeRanges = SequencesKt.toList(SequencesKt.map(feeMatches, mapper));
         } else {
            feeRanges = null;
         }

         // An empty list lets every amount candidate pass the overlap check.
         if (feeRanges == null) {
             feeRanges = CollectionsKt.emptyList();
         }

         Sequence amountMatches = this.amountPattern.findAll(message, 0);
         Iterator candidates = amountMatches.iterator();

         String amount;
         // Labelled so an overlapping candidate can skip straight to the next amount match; the
         // loop ends with the first usable amount or null.
         candidateLoop:
         while(true) {
            if (!candidates.hasNext()) {
               amount = null;
               break;
            }

            MatchResult candidate = (MatchResult)candidates.next();
            String rawAmount = (String)CollectionsKt.getOrNull(candidate.getGroupValues(), 1);
            // A match without group 1 is skipped rather than ending the search.
            if (rawAmount == null) {
               continue;
            }

            // An amount that overlaps a fee match is not the transaction amount
            Iterable ranges = (Iterable) feeRanges;
            // An empty collection skips the loop at once; other iterables are walked in full.
            if (!(ranges instanceof Collection) || !((Collection) ranges).isEmpty()) {
               for (IntRange feeRange : (Iterable<IntRange>) ranges) {
                  IntRange candidateRange = candidate.getRange();
                  u3.h.e("<this>", feeRange);
                  u3.h.e("other", candidateRange);
                  LinkedHashSet common;
                  // The overlap test copies every index of the fee range into a set and keeps
                  // those also in the candidate range, so cost grows with range length. Example:
                  // in "Fee Tk 5.00. Received Tk 500.00" with amount pattern "Tk ([0-9.]+)" and
                  // fee pattern "Fee Tk ([0-9.]+)", the first candidate "Tk 5.00" spans 4..10
                  // inside the fee match 0..10 and is skipped, so "Tk 500.00" is taken.
                  if ((Object) feeRange instanceof Collection) {
                     common = new LinkedHashSet<>((Collection) (Object) feeRange);
                  } else {
                     common = new LinkedHashSet<>();
                     CollectionsKt.toCollection(feeRange, common);
                  }

                  common.retainAll((Object) candidateRange instanceof Collection ? (Collection) (Object) candidateRange : CollectionsKt.toList(candidateRange));
                  if (!common.isEmpty()) {
                     continue candidateLoop;
                  }
               }
            }

            // The first non-overlapping candidate wins, with commas removed.
            amount = rawAmount.replace(",", "");
            break;
         }

         if (amount == null) {
            return null;
         } else {
            MatchResult match;
            String providerTrxId;
            // Only the first transaction id match is read; a missing group 1 makes the whole
            // result null.
            if ((match = this.trxIdPattern.find(message, 0)) != null) {
               providerTrxId = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
            } else {
               providerTrxId = null;
            }

            if (providerTrxId == null) {
               return null;
            } else {
               String senderMsisdn;
               if (this.senderMsisdnPattern != null && (match = this.senderMsisdnPattern.find(message, 0)) != null) {
                  senderMsisdn = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
               } else {
                  senderMsisdn = null;
               }

               String rawFee;
               // The fee field uses only the first fee match, even when the overlap check
               // collected several.
               if (this.feeBdtPattern != null && (match = this.feeBdtPattern.find(message, 0)) != null) {
                  rawFee = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
               } else {
                  rawFee = null;
               }

               String feeBdt;
               if (rawFee != null) {
                  feeBdt = rawFee.replace(",", "");
               } else {
                  feeBdt = null;
               }

               String balanceAfterBdt = null;
               if (this.balanceAfterBdtPattern != null) {
                  MatchResult balanceMatch = this.balanceAfterBdtPattern.find(message, 0);
                  String rawBalance = null;
                  if (balanceMatch != null) {
                     rawBalance = (String)CollectionsKt.getOrNull(balanceMatch.getGroupValues(), 1);
                  }

                  if (rawBalance != null) {
                     balanceAfterBdt = rawBalance.replace(",", "");
                  }
               }

               // The config name becomes the provider, and the sim slot is passed as null.
               return new ParsedTransaction(this.name, providerTrxId, amount, senderMsisdn, rawSenderId, (Integer)null, feeBdt, balanceAfterBdt);
            }
         }
      }
   }
}
