/*
 * Turns one JSON config into case-insensitive regexes and uses them to read an outgoing activity
 * from a message text. parse first picks a category by testing the CategoryRule list in order,
 * then needs capture group 1 of the amount and transaction id patterns, and returns null if the
 * category, amount or id is missing. Counterparty, fee and balance are filled only when their
 * pattern exists and yields group 1, otherwise null. Amount, fee and balance have commas removed
 * but stay strings, and parse changes no instance state.
 */
package parser;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from one JSON config. categories, amountPattern and trxIdPattern are required. The
 * counterparty, fee and balance patterns are optional and stay null when the optString result is
 * blank.
 */
public final class OutgoingRules {
    public final Regex amountPattern;
    public final Regex balanceAfterBdtPattern;
    /**
     * CategoryRule entries in JSON array order; when several patterns occur in one message, the
     * earliest entry decides the category.
     */
    public final ArrayList categories;
    public final Regex counterpartyMsisdnPattern;
    public final Regex feeBdtPattern;
    public final String provider;
    public final Regex trxIdPattern;

    /**
     * getJSONArray and getString throw JSONException when a required key is missing or of the
     * wrong type, and Regex throws PatternSyntaxException on an invalid pattern, so a bad config
     * fails here rather than in parse.
     */
    public OutgoingRules(JSONObject config, String provider) throws JSONException {
        u3.h.e("provider", provider);
        this.provider = provider;
        JSONArray categoryArray = config.getJSONArray("categories");
        IntRange indices = RangesKt.until(0, categoryArray.length());
        // IntRange is not a Collection, so collectionSizeOrDefault returns the default 10 as
        // initial capacity; the list still grows to the array length.
        ArrayList rules = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        IntIterator it = indices.iterator();
        while (it.hasNext()) {
            JSONObject categoryJson = categoryArray.getJSONObject(it.nextInt());
            String category = categoryJson.getString("category");
            u3.h.d("getString(...)", category);
            String matchPattern = categoryJson.getString("matchPattern");
            u3.h.d("getString(...)", matchPattern);
            rules.add(new CategoryRule(category, new Regex(matchPattern, RegexOption.IGNORE_CASE)));
        }
        this.categories = rules;
        String amount = config.getString("amountPattern");
        u3.h.d("getString(...)", amount);
        this.amountPattern = new Regex(amount, RegexOption.IGNORE_CASE);
        String trxId = config.getString("trxIdPattern");
        u3.h.d("getString(...)", trxId);
        this.trxIdPattern = new Regex(trxId, RegexOption.IGNORE_CASE);
        // optString yields an empty string for a missing key, so a missing, empty or
        // whitespace-only value all leave the pattern null.
        String counterparty = config.optString("counterpartyMsisdnPattern");
        u3.h.b(counterparty);
        if (StringsKt.isBlank(counterparty)) {
            counterparty = null;
        }
        this.counterpartyMsisdnPattern = counterparty != null ? new Regex(counterparty, RegexOption.IGNORE_CASE) : null;
        String fee = config.optString("feeBdtPattern");
        u3.h.b(fee);
        if (StringsKt.isBlank(fee)) {
            fee = null;
        }
        this.feeBdtPattern = fee != null ? new Regex(fee, RegexOption.IGNORE_CASE) : null;
        String balance = config.optString("balanceAfterBdtPattern");
        u3.h.b(balance);
        if (StringsKt.isBlank(balance)) {
            balance = null;
        }
        this.balanceAfterBdtPattern = balance != null ? new Regex(balance, RegexOption.IGNORE_CASE) : null;
    }

    public final ParsedOutgoingActivity parse(String rawSenderId, String message) {
        Object next;
        Iterator it = this.categories.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // find searches anywhere in the message rather than requiring the whole text to match;
            // the loop stops at the first rule that hits.
            if (((CategoryRule) next).pattern.toPattern().matcher(message).find()) {
                break;
            }
        }
        CategoryRule rule = (CategoryRule) next;
        String category = rule != null ? rule.category : null;
        if (category == null) {
            return null;
        }
        // Only the first amount match is used; getOrNull gives null when the pattern has no group
        // 1, which makes parse return null, while an optional group that took no part in the match
        // gives an empty string instead.
        MatchResult amountMatch = this.amountPattern.find(message, 0);
        String rawValue;
        if (amountMatch != null) {
            rawValue = (String)CollectionsKt.getOrNull(amountMatch.getGroupValues(), 1);
        } else {
            rawValue = null;
        }

        if (rawValue == null) {
            return null;
        } else {
            // Thousands separators are dropped, e.g. "1,250.50" becomes "1250.50"; the value stays
            // a string.
            String amount = rawValue.replace(",", "");
            MatchResult match = this.trxIdPattern.find(message, 0);
            String trxId;
            if (match != null) {
                trxId = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
            } else {
                trxId = null;
            }

            if (trxId == null) {
                return null;
            } else {
                String counterpartyMsisdn;
                // match is reused for each optional lookup; a null pattern skips the search
                // entirely.
                if (this.counterpartyMsisdnPattern != null && (match = this.counterpartyMsisdnPattern.find(message, 0)) != null) {
                    counterpartyMsisdn = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
                } else {
                    counterpartyMsisdn = null;
                }

                if (this.feeBdtPattern != null && (match = this.feeBdtPattern.find(message, 0)) != null) {
                    rawValue = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
                } else {
                    rawValue = null;
                }

                String feeBdt;
                if (rawValue != null) {
                    feeBdt = rawValue.replace(",", "");
                } else {
                    feeBdt = null;
                }

                // balanceAfterBdt starts null and is replaced only when the pattern exists,
                // matches and has group 1.
                String balanceAfterBdt = null;
                if (this.balanceAfterBdtPattern != null) {
                    match = this.balanceAfterBdtPattern.find(message, 0);
                    if (match != null) {
                        rawValue = (String)CollectionsKt.getOrNull(match.getGroupValues(), 1);
                    } else {
                        rawValue = null;
                    }

                    if (rawValue != null) {
                        balanceAfterBdt = rawValue.replace(",", "");
                    }
                }

                // The sim slot is passed as null from here.
                return new ParsedOutgoingActivity(this.provider, category, trxId, amount, counterpartyMsisdn, feeBdt, balanceAfterBdt, rawSenderId, (Integer)null);
            }
        }
    }
}
