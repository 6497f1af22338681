/*
 * Handles one SMS broadcast as a Runnable. It loads the provider rules, groups message parts by
 * sender, and for each sender a rule knows it saves a parsed incoming payment, a parsed outgoing
 * activity, or an unparsed-message record. Saves go through runBlocking, so the thread waits for
 * each database write. Drain work is scheduled once per batch, and only for the kinds that were
 * captured. The broadcast's PendingResult is finished on every path.
 */
package pending;

import common.WorkScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.telephony.SmsMessage;
import android.util.Log;

import com.jaldaren.paymon.data.AppDatabase;
import com.jaldaren.paymon.data.DiagnosticsStore;
import com.jaldaren.paymon.data.NotificationHelper;
import com.jaldaren.paymon.data.ParserConfigStore;
import com.jaldaren.paymon.data.PendingOutgoingDao;
import com.jaldaren.paymon.data.PendingTransactionDao;
import com.jaldaren.paymon.receiver.SmsReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import parser.OutgoingRules;
import parser.ParseStatus;
import parser.ParsedOutgoingActivity;
import parser.ParsedTransaction;
import parser.ProviderRule;

import org.json.JSONObject;

import u3.h;

public final class SmsProcessingTask implements Runnable {
    public final Context context;
    public final DiagnosticsStore diagnosticsStore;
    /**
     * Must be finished exactly once when the task ends; run does this in its finally block.
     */
    public final BroadcastReceiver.PendingResult pendingResult;
    public final SmsReceiver receiver;
    public final SmsMessage[] messages;
    /**
     * Passed through unchanged to every save; may be null.
     */
    public final Integer subscriptionId;

    public SmsProcessingTask(Context context, SmsMessage[] messages, DiagnosticsStore diagnosticsStore, BroadcastReceiver.PendingResult pendingResult, SmsReceiver receiver, Integer subscriptionId) {
        this.context = context;
        this.messages = messages;
        this.diagnosticsStore = diagnosticsStore;
        this.pendingResult = pendingResult;
        this.receiver = receiver;
        this.subscriptionId = subscriptionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        SmsMessage[] smsMessages = this.messages;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        DiagnosticsStore store = this.diagnosticsStore;
        SmsReceiver receiver = this.receiver;
        try {
            AppDatabase.Companion companion = AppDatabase.Companion;
            h.b(context);
            PendingTransactionDao transactionDao = companion.get(context).pendingTransactionDao();
            PendingOutgoingDao outgoingDao = companion.get(context).pendingOutgoingDao();
            Iterable<JSONObject> configs = (Iterable) new ParserConfigStore(context).allProviderConfigs();
            // Each pair holds a provider rule and its outgoing rules, or null when the config has
            // no "outgoing" object. The config order decides which rule wins a sender match.
            ArrayList<Pair> rules = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(configs, 10));
            for (JSONObject config : configs) {
                ProviderRule rule = new ProviderRule(config);
                JSONObject outgoingConfig = config.optJSONObject("outgoing");
                OutgoingRules outgoing = outgoingConfig != null ? new OutgoingRules(outgoingConfig, rule.name) : null;
                rules.add(new Pair(rule, outgoing));
            }
            h.b(smsMessages);
            // Group the message parts by sender address
            LinkedHashMap<String, List<SmsMessage>> bySender = new LinkedHashMap<>();
            // LinkedHashMap keeps senders in first-seen order, and each list keeps arrival order.
            // For example, parts from A, B, A group as A:[1,3], B:[2], so each body joins in
            // delivery order.
            for (SmsMessage message : smsMessages) {
                String originatingAddress = message.getOriginatingAddress();
                List<SmsMessage> parts = bySender.get(originatingAddress);
                if (parts == null) {
                    parts = new ArrayList<>();
                    bySender.put(originatingAddress, parts);
                }
                parts.add(message);
            }
            // These flags let each drain be scheduled at most once, after every sender has been
            // handled.
            boolean capturedIncoming = false;
            boolean capturedOutgoing = false;
            for (Map.Entry<String, List<SmsMessage>> entry : bySender.entrySet()) {
                String sender = entry.getKey();
                List<SmsMessage> parts = entry.getValue();
                // Parts with no originating address can't be matched to a provider and are dropped
                // with no record.
                if (sender == null) {
                    continue;
                }
                // Find the first provider whose sender list matches this address
                Pair match = null;
                // The label lets a match leave both loops at once. The comparison ignores case,
                // and the first rule listing the sender wins even if a later rule lists it too.
                search:
                for (Pair candidate : rules) {
                    Iterable senders = (Iterable) ((ProviderRule) candidate.getFirst()).senderIds.getValue();
                    for (Object knownSender : senders) {
                        if (StringsKt.equals((String) knownSender, sender, true)) {
                            match = candidate;
                            break search;
                        }
                    }
                }
                // A sender no provider lists is skipped entirely, with no diagnostics or failure
                // record.
                if (match == null) {
                    continue;
                }
                ProviderRule rule = (ProviderRule) match.getFirst();
                OutgoingRules outgoing = (OutgoingRules) match.getSecond();
                // Parts are joined with no separator. A limit of -1 means no truncation, so the
                // "..." marker is never added.
                String body = CollectionsKt.joinToString(parts, "", "", "", -1, "...", MessageBodyExtractor.instance);
                // The first part's timestamp stands for the whole message.
                long timestampMillis = ((SmsMessage) CollectionsKt.first(parts)).getTimestampMillis();
                // Incoming parsing is tried first; outgoing rules are consulted only when it
                // returns null.
                ParsedTransaction transaction = rule.parse(sender, body);
                if (transaction != null) {
                    // Diagnostics and the notification run before the save is handed to runBlocking.
                    store.markSmsCaptured(transaction.provider, transaction.amountBdt);
                    NotificationHelper.INSTANCE.announcePaymentCaptured(context, transaction.provider, transaction.amountBdt);
                    // runBlocking holds this thread until the save completes, so the row exists
                    // before the drain is scheduled after the loop.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SavePendingTransaction(transactionDao, transaction, receiver, timestampMillis, this.subscriptionId, body));
                    capturedIncoming = true;
                    continue;
                }
                // Without outgoing rules the activity stays null, and the message falls through to
                // failure recording.
                ParsedOutgoingActivity activity = outgoing != null ? outgoing.parse(sender, body) : null;
                if (activity != null) {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SavePendingOutgoing(outgoingDao, activity, receiver, timestampMillis, this.subscriptionId, body));
                    capturedOutgoing = true;
                    continue;
                }
                // If the provider's match pattern occurs anywhere in the body, the message looked
                // like a transaction but its parse failed. Otherwise it is an unrelated message
                // from a known sender.
                boolean find = rule.matchPattern.toPattern().matcher(body).find();
                ParseStatus status = find ? ParseStatus.EXTRACTION_FAILED : ParseStatus.NO_MATCH;
                // The body is only kept for extraction failures
                if (status != ParseStatus.EXTRACTION_FAILED) {
                    // Nulling it here also keeps the text out of WorkScheduler.enqueueParseFailure.
                    body = null;
                }
                // The failure is both stored and enqueued as work, which gets the status's enum
                // name, e.g. "NO_MATCH".
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new RecordUnparsedSms(context, rule, sender, body, status));
                WorkScheduler.enqueueParseFailure(context, sender, rule.name, status.name(), body);
            }
            // Scheduled only after the loop, so a batch with several payments triggers a single
            // drain.
            if (capturedIncoming) {
                WorkScheduler.scheduleIngestDrain(context);
            }
            if (capturedOutgoing) {
                WorkScheduler.scheduleOutgoingDrain(context);
            }
        } catch (Exception e) {
            Log.e("PayMonSmsReceiver", "Failed to process incoming SMS broadcast", e);
        } finally {
            // Runs even after a failure, so the system always learns the broadcast is done.
            pendingResult.finish();
        }
    }
}
