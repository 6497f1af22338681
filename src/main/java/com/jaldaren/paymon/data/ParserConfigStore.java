/*
 * Supplies the regex rule sets used to parse provider messages: either a validated JSON payload
 * kept in SharedPreferences, or two built-in provider entries when nothing valid is stored.
 * acceptServerConfig runs incoming JSON through the Companion's parseCompatiblePayload and stores
 * it only if every provider entry passes. allProviderConfigs reads the stored string back,
 * validates it again, and falls back to the defaults on any problem. Validation compiles each
 * pattern case-insensitively and requires a capture group in every pattern whose match is
 * extracted. The list handed out is therefore either the defaults or a payload that passed these
 * checks.
 */
package com.jaldaren.paymon.data;

import kotlin.text.StringsKt;

import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import util.SenderIds;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Result.Failure;
import kotlin.Unit;

import java.util.Arrays;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class ParserConfigStore {
    /**
     * Payloads are accepted with a version from 1 up to this value; parseCompatiblePayload checks
     * the same bound as version below 4.
     */
    public static final int SUPPORTED_SCHEMA_VERSION = 3;

    public static final Companion Companion = new Companion();
    /**
     * Built once in the static initializer. Arrays.asList makes it fixed-size, so add or remove
     * throws, and allProviderConfigs hands this same list and the same JSONObjects to every
     * caller.
     */
    private static final List<JSONObject> DEFAULT_PROVIDERS;

    private static final String KEY_JSON = "raw_json";
    private final SharedPreferences prefs;

    static {
        // JSONObject.put declares the checked JSONException, so the whole block sits in a try and
        // any failure is rethrown unchanged. It then surfaces as an ExceptionInInitializerError
        // when the class loads.
        try {
            JSONObject[] providers = new JSONObject[2];
            // Each entry carries every field isValidProviderConfig requires: name, a non-empty
            // senderIds list, matchPattern, amountPattern and trxIdPattern. The sender, fee and
            // balance patterns are optional extras.
            JSONObject bkash = new JSONObject();
            providers[0] = bkash;
            bkash.put("name", "bkash");
            bkash.put("senderIds", new JSONArray((Collection) SenderIds.variantsOf("bKash")));
            bkash.put("matchPattern", "received");
            // Patterns are compiled case-insensitively, so a body containing "Tk 1,250.00" yields
            // the capture "1,250.00". Two decimal places are required, so "Tk 500" does not match.
            bkash.put("amountPattern", "tk\\s?([\\d,]+\\.\\d{2})");
            bkash.put("trxIdPattern", "trxid[:\\s]+([A-Za-z0-9]{6,12})");
            // The captured number allows X or x among the nine characters after 01, so partly
            // masked numbers are accepted. An optional second full number after it is matched but
            // not captured.
            bkash.put("senderMsisdnPattern", "from\\s(?:.*?[_\\s])?((?:01[\\dXx]{9}))(?:\\s+01\\d{9})?");
            bkash.put("feeBdtPattern", "fee(?:\\s*[:\\-])?\\s*tk\\s?([\\d,]+\\.\\d{2})");
            bkash.put("balanceAfterBdtPattern", "balance(?:\\s*[:\\-])?\\s*tk\\s?([\\d,]+\\.\\d{2})");
            JSONObject jSONObject = new JSONObject();
            // outgoingCategories builds a new array on each call, so the two providers do not
            // share one JSONArray instance.
            jSONObject.put("categories", Companion.outgoingCategories());
            jSONObject.put("amountPattern", "tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject.put("trxIdPattern", "trxid[:\\s]+([A-Za-z0-9]{6,12})");
            jSONObject.put("counterpartyMsisdnPattern", "(01\\d{9})\\s+successful");
            jSONObject.put("feeBdtPattern", "fee(?:\\s*[:\\-])?\\s*tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject.put("balanceAfterBdtPattern", "balance(?:\\s*[:\\-])?\\s*tk\\s?([\\d,]+\\.\\d{2})");
            bkash.put("outgoing", jSONObject);
            JSONObject jSONObject2 = new JSONObject();
            providers[1] = jSONObject2;
            jSONObject2.put("name", "nagad");
            jSONObject2.put("senderIds", new JSONArray((Collection) SenderIds.variantsOf("Nagad")));
            jSONObject2.put("matchPattern", "received");
            jSONObject2.put("amountPattern", "tk\\s?([\\d,]+\\.\\d{2})");
            // This provider accepts three spellings of the transaction label, and since [:\s]* may
            // match nothing, the id can follow the label directly.
            jSONObject2.put("trxIdPattern", "(?:trxid|txnid|txn\\s?id)[:\\s]*([A-Za-z0-9]{6,12})");
            jSONObject2.put("senderMsisdnPattern", "(?:from|sender[:\\s]+)\\s*(?:.*?[_\\s])?((?:01[\\dXx]{9}))(?:\\s+01\\d{9})?");
            jSONObject2.put("feeBdtPattern", "fee(?:\\s*&\\s*vat)?[:\\s]*tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject2.put("balanceAfterBdtPattern", "(?:new\\s+)?balance[:\\s]*tk\\s?([\\d,]+\\.\\d{2})");
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("categories", Companion.outgoingCategories());
            jSONObject3.put("amountPattern", "tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject3.put("trxIdPattern", "(?:trxid|txnid|txn\\s?id)[:\\s]*([A-Za-z0-9]{6,12})");
            jSONObject3.put("counterpartyMsisdnPattern", "(?:to|receiver|from)[:\\s]*(?:agent\\s)?(?:.*?[_\\s])?((?:01\\d{9}))(?:\\s+successful)?");
            jSONObject3.put("feeBdtPattern", "fee(?:\\s*&\\s*vat)?[:\\s]*tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject3.put("balanceAfterBdtPattern", "(?:new\\s+)?balance[:\\s]*tk\\s?([\\d,]+\\.\\d{2})");
            jSONObject2.put("outgoing", jSONObject3);
            DEFAULT_PROVIDERS = Arrays.asList(providers);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A missing key gives an empty string from optString and a blank value is skipped. Any
         * non-blank value must compile and contain a capture group.
         */
        private final void compileOptionalPattern(JSONObject jSONObject, String str) {
            String optString = jSONObject.optString(str);
            String str2 = optString;
            if (!StringsKt.isBlank(str2)) {
                compilePattern(str2, true);
            }
        }

        /**
         * Compiles with CASE_INSENSITIVE and UNICODE_CASE. Invalid syntax throws
         * PatternSyntaxException, which isValidProviderConfig turns into a rejection.
         */
        private final void compilePattern(String pattern, boolean requireCapture) {
            Pattern compile = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            if (!requireCapture) {
                return;
            }
            // groupCount depends only on the pattern, so a matcher over an empty string is enough.
            // For example, "received" has 0 groups and fails here, while "tk\s?([\d,]+\.\d{2})"
            // has 1 and passes.
            Matcher matcher = compile.matcher("");
            if (!(matcher.groupCount() > 0)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        /**
         * Every check signals failure by throwing: a JSONException for a missing or mistyped key,
         * a PatternSyntaxException, or an IllegalArgumentException for a failed requirement. The
         * catch folds all of them into a Result failure, so the method returns false instead of
         * throwing.
         */
        private final boolean isValidProviderConfig(JSONObject jSONObject) {
            Object createFailure;
            try {
                String string = jSONObject.getString("name");
                if (StringsKt.isBlank(string)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                // senderIds must be a non-empty array, and every entry in it must be a non-blank
                // string.
                JSONArray jSONArray = jSONObject.getJSONArray("senderIds");
                if (!(jSONArray.length() > 0)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                IntRange until = RangesKt.until(0, jSONArray.length());
                if (!until.isEmpty()) {
                    IntIterator it = (IntIterator) until.iterator();
                    while (it.hasNext()) {
                        String string2 = jSONArray.getString(it.nextInt());
                        if (StringsKt.isBlank(string2)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                    }
                }
                // matchPattern only decides whether a message applies, so it needs no capture
                // group; the amount and transaction id are extracted, so their patterns must have
                // one.
                String string3 = jSONObject.getString("matchPattern");
                compilePattern(string3, false);
                String string4 = jSONObject.getString("amountPattern");
                compilePattern(string4, true);
                String string5 = jSONObject.getString("trxIdPattern");
                compilePattern(string5, true);
                compileOptionalPattern(jSONObject, "senderMsisdnPattern");
                compileOptionalPattern(jSONObject, "feeBdtPattern");
                compileOptionalPattern(jSONObject, "balanceAfterBdtPattern");
                // The outgoing block is optional. When present it needs a non-empty categories
                // array, each item with a non-blank category and a compilable matchPattern, plus
                // its own required amount and trxId patterns.
                JSONObject optJSONObject = jSONObject.optJSONObject("outgoing");
                if (optJSONObject != null) {
                    JSONArray jSONArray2 = optJSONObject.getJSONArray("categories");
                    if (!(jSONArray2.length() > 0)) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    IntRange until2 = RangesKt.until(0, jSONArray2.length());
                    if (!until2.isEmpty()) {
                        IntIterator it2 = (IntIterator) until2.iterator();
                        while (it2.hasNext()) {
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(it2.nextInt());
                            String string6 = jSONObject2.getString("category");
                            if (StringsKt.isBlank(string6)) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            String string7 = jSONObject2.getString("matchPattern");
                            compilePattern(string7, false);
                        }
                    }
                    String string8 = optJSONObject.getString("amountPattern");
                    compilePattern(string8, true);
                    String string9 = optJSONObject.getString("trxIdPattern");
                    compilePattern(string9, true);
                    compileOptionalPattern(optJSONObject, "counterpartyMsisdnPattern");
                    compileOptionalPattern(optJSONObject, "feeBdtPattern");
                    compileOptionalPattern(optJSONObject, "balanceAfterBdtPattern");
                }
                createFailure = Unit.INSTANCE;
            } catch (Throwable th) {
                createFailure = ResultKt.createFailure(th);
            }
            // True only when every check above finished without throwing.
            return !(createFailure instanceof Failure);
        }

        /**
         * The last rule uses word boundaries, so "payment" does not match inside a longer word,
         * while the other three allow an optional space between their two words.
         */
        private final JSONArray outgoingCategories() {
            try {
                JSONObject[] jSONObjectArr = new JSONObject[4];
                JSONObject jSONObject = new JSONObject();
                jSONObjectArr[0] = jSONObject;
                jSONObject.put("category", "cash_in");
                jSONObject.put("matchPattern", "cash\\s?in");
                JSONObject jSONObject2 = new JSONObject();
                jSONObjectArr[1] = jSONObject2;
                jSONObject2.put("category", "cash_out");
                jSONObject2.put("matchPattern", "cash\\s?out");
                JSONObject jSONObject3 = new JSONObject();
                jSONObjectArr[2] = jSONObject3;
                jSONObject3.put("category", "send_money");
                jSONObject3.put("matchPattern", "send\\s?money");
                JSONObject jSONObject4 = new JSONObject();
                jSONObjectArr[3] = jSONObject4;
                jSONObject4.put("category", "payment");
                jSONObject4.put("matchPattern", "\\bpayment\\b");
                return new JSONArray((Collection) Arrays.asList(jSONObjectArr));
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        /**
         * Returns the parsed object when the text is valid JSON with a version from 1 to 3 and a
         * non-empty providers array in which every entry is a valid provider object; otherwise
         * returns null.
         */
        private final JSONObject parseCompatiblePayload(String json) {
            Object createFailure;
            try {
                createFailure = new JSONObject(json);
            } catch (Throwable th) {
                createFailure = ResultKt.createFailure(th);
            }
            if (createFailure instanceof Failure) {
                createFailure = null;
            }
            JSONObject jSONObject = (JSONObject) createFailure;
            if (jSONObject != null) {
                // A missing version reads as -1 and fails the range check, as does 4 or higher.
                // For example, version 3 with one valid provider passes, while version 0 is
                // rejected.
                int optInt = jSONObject.optInt("version", -1);
                JSONArray optJSONArray = jSONObject.optJSONArray("providers");
                if (optInt < 1 || optInt >= 4 || optJSONArray == null || !(optJSONArray.length() > 0)) {
                    return null;
                }
                IntRange until = RangesKt.until(0, optJSONArray.length());
                if (!until.isEmpty()) {
                    IntIterator it = (IntIterator) until.iterator();
                    while (it.hasNext()) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(it.nextInt());
                        // One bad or non-object entry rejects the whole payload rather than being
                        // skipped.
                        if (optJSONObject == null || !isValidProviderConfig(optJSONObject)) {
                            return null;
                        }
                    }
                }
                return jSONObject;
            }
            return null;
        }

        // Rethrows a checked exception without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public ParserConfigStore(Context context) {
        // Uses a different preferences file from AppSettingsStore, so clearing the settings file
        // leaves the stored parser config in place.
        this.prefs = context.getApplicationContext().getSharedPreferences("paymon_parser_config", 0);
    }

    /**
     * Rejected input returns false and leaves any earlier stored config as it was. What is stored
     * is the re-serialized JSONObject, not the original text, so spacing and key order may differ.
     */
    public final boolean acceptServerConfig(String json) {
        JSONObject parseCompatiblePayload = Companion.parseCompatiblePayload(json);
        if (parseCompatiblePayload == null) {
            return false;
        }
        setRawJson(parseCompatiblePayload.toString());
        return true;
    }

    /**
     * The stored string is validated again on each call because setRawJson stores any text
     * unchecked; a missing or invalid value yields the built-in defaults. getJSONArray below
     * cannot fail, since validation has already confirmed that providers is a non-empty array.
     */
    public final List<JSONObject> allProviderConfigs() throws JSONException {
        String rawJson = getRawJson();
        if (rawJson == null) {
            return DEFAULT_PROVIDERS;
        }
        JSONObject parseCompatiblePayload = Companion.parseCompatiblePayload(rawJson);
        if (parseCompatiblePayload == null) {
            return DEFAULT_PROVIDERS;
        }
        JSONArray jSONArray = parseCompatiblePayload.getJSONArray("providers");
        IntRange until = RangesKt.until(0, jSONArray.length());
        // A new list on each call, holding the objects from the freshly parsed payload.
        ArrayList<JSONObject> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(until, 10));
        IntIterator it = (IntIterator) until.iterator();
        while (it.hasNext()) {
            arrayList.add(jSONArray.getJSONObject(it.nextInt()));
        }
        return arrayList;
    }

    public final String getRawJson() {
        return this.prefs.getString(KEY_JSON, null);
    }

    /**
     * Stores the text without validation. apply() queues the disk write, and a null value removes
     * the stored key.
     */
    public final void setRawJson(String json) {
        this.prefs.edit().putString(KEY_JSON, json).apply();
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
