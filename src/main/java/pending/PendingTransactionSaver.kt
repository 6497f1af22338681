package pending

import com.jaldaren.paymon.data.PendingTransactionDao
import com.jaldaren.paymon.data.PendingTransactionEntity
import com.jaldaren.paymon.receiver.SmsReceiver
import parser.ParsedTransaction

/**
 * Wraps a parsed transaction in a [PendingTransactionEntity] and
 * inserts it, with the reception time formatted by the [SmsReceiver].
 */
internal suspend fun PendingTransactionSaver(dao: PendingTransactionDao, parsed: ParsedTransaction, receiver: SmsReceiver, receivedAtMs: Long, sourceSubscriptionId: Int?, smsBody: String) =
        dao.insert(
            PendingTransactionEntity(
                provider = parsed.provider,
                providerTrxId = parsed.providerTrxId,
                amountBdt = parsed.amountBdt,
                senderMsisdn = parsed.senderMsisdn,
                rawSenderId = parsed.rawSenderId,
                smsReceivedAtIso = receiver.formatTimestamp(receivedAtMs),
                simSlot = sourceSubscriptionId,
                smsBody = smsBody,
                feeBdt = parsed.feeBdt,
                balanceAfterBdt = parsed.balanceAfterBdt,
            ),
        )
