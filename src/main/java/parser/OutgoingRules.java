package parser;

import A3.e_2;
import A3.h;
import A3.s_2;

import X1.T5;

import h3.j_2;
import h3.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from one JSON config. categories, amountPattern and trxIdPattern are required. The
 * counterparty, fee and balance patterns are optional and stay null when s_2.f holds for the
 * optString result.
 */
public final class OutgoingRules {
    public final h amountPattern;
    public final h balanceAfterBdtPattern;
    public final ArrayList categories;
    public final h counterpartyMsisdnPattern;
    public final h feeBdtPattern;
    public final String provider;
    public final h trxIdPattern;

    public OutgoingRules(JSONObject config, String provider) throws JSONException {
        u3.h.e("provider", provider);
        this.provider = provider;
        // getJSONArray throws if the array is missing. Each element must be an object with
        // category and matchPattern, or the whole constructor fails.
        JSONArray categoryArray = config.getJSONArray("categories");
        // Categories keep their array order, and parse relies on that order.
        x3.a_2 indices = T5.e(0, categoryArray.length());
        ArrayList rules = new ArrayList(l_2.f(indices));
        Iterator it = indices.iterator();
        while (((x3.b_2) it).P) {
            JSONObject categoryJson = categoryArray.getJSONObject(((x3.b_2) it).a());
            String category = categoryJson.getString("category");
            u3.h.d("getString(...)", category);
            String matchPattern = categoryJson.getString("matchPattern");
            u3.h.d("getString(...)", matchPattern);
            rules.add(new CategoryRule(category, new h(matchPattern, 0)));
        }
        this.categories = rules;
        String amount = config.getString("amountPattern");
        u3.h.d("getString(...)", amount);
        this.amountPattern = new h(amount, 0);
        String trxId = config.getString("trxIdPattern");
        u3.h.d("getString(...)", trxId);
        this.trxIdPattern = new h(trxId, 0);
        String counterparty = config.optString("counterpartyMsisdnPattern");
        u3.h.b(counterparty);
        if (s_2.f(counterparty)) {
            counterparty = null;
        }
        this.counterpartyMsisdnPattern = counterparty != null ? new h(counterparty, 0) : null;
        String fee = config.optString("feeBdtPattern");
        u3.h.b(fee);
        if (s_2.f(fee)) {
            fee = null;
        }
        this.feeBdtPattern = fee != null ? new h(fee, 0) : null;
        String balance = config.optString("balanceAfterBdtPattern");
        u3.h.b(balance);
        if (s_2.f(balance)) {
            balance = null;
        }
        this.balanceAfterBdtPattern = balance != null ? new h(balance, 0) : null;
    }

    /**
     * The first category whose pattern finds a match anywhere in the message wins, and later
     * categories are never tried. Returns null when no category matches, no amount is found or no
     * transaction id is found.
     */
    public final ParsedOutgoingActivity parse(String rawSenderId, String message) {
        Object next;
        Iterator it = this.categories.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((Pattern) ((CategoryRule) next).pattern.O).matcher(message).find()) {
                break;
            }
        }
        CategoryRule rule = (CategoryRule) next;
        String category = rule != null ? rule.category : null;
        if (category == null) {
            return null;
        }
        // The amount comes from the amount pattern alone. Unlike ProviderRule, there is no check
        // for overlap with fee text.
        e_2 amountMatch = this.amountPattern.a(0, message);
        String rawValue;
        if (amountMatch != null) {
            rawValue = (String)j_2.i(amountMatch.a());
        } else {
            rawValue = null;
        }

        if (rawValue == null) {
            return null;
        } else {
            String amount = s_2.h(rawValue, ",", "");
            e_2 match = this.trxIdPattern.a(0, message);
            String trxId;
            if (match != null) {
                trxId = (String)j_2.i(match.a());
            } else {
                trxId = null;
            }

            if (trxId == null) {
                return null;
            } else {
                String counterpartyMsisdn;
                if (this.counterpartyMsisdnPattern != null && (match = this.counterpartyMsisdnPattern.a(0, message)) != null) {
                    counterpartyMsisdn = (String)j_2.i(match.a());
                } else {
                    counterpartyMsisdn = null;
                }

                // rawValue is reused for the fee and then for the balance. Each branch assigns it,
                // so a fee value never leaks into the balance.
                if (this.feeBdtPattern != null && (match = this.feeBdtPattern.a(0, message)) != null) {
                    rawValue = (String)j_2.i(match.a());
                } else {
                    rawValue = null;
                }

                String feeBdt;
                if (rawValue != null) {
                    feeBdt = s_2.h(rawValue, ",", "");
                } else {
                    feeBdt = null;
                }

                String balanceAfterBdt = null;
                if (this.balanceAfterBdtPattern != null) {
                    match = this.balanceAfterBdtPattern.a(0, message);
                    if (match != null) {
                        rawValue = (String)j_2.i(match.a());
                    } else {
                        rawValue = null;
                    }

                    if (rawValue != null) {
                        balanceAfterBdt = s_2.h(rawValue, ",", "");
                    }
                }

                // The sim slot is always passed as null from here.
                return new ParsedOutgoingActivity(this.provider, category, trxId, amount, counterpartyMsisdn, feeBdt, balanceAfterBdt, rawSenderId, (Integer)null);
            }
        }
    }
}
