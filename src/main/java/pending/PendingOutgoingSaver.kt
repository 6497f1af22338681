package pending

import com.jaldaren.paymon.data.PendingOutgoingDao
import com.jaldaren.paymon.data.PendingOutgoingEntity
import com.jaldaren.paymon.receiver.SmsReceiver
import parser.ParsedOutgoingActivity

/**
 * Wraps an outgoing-activity SMS in a [PendingOutgoingEntity] and
 * inserts it, with the reception time formatted by the [SmsReceiver].
 */
internal suspend fun PendingOutgoingSaver(outgoingDao: PendingOutgoingDao, parsed: ParsedOutgoingActivity, receiver: SmsReceiver, receivedAtMs: Long, sourceSubscriptionId: Int?, smsBody: String) =
        outgoingDao.insert(
            PendingOutgoingEntity(
                provider = parsed.provider,
                category = parsed.category,
                trxId = parsed.trxId,
                amountBdt = parsed.amountBdt,
                counterpartyMsisdn = parsed.counterpartyMsisdn,
                feeBdt = parsed.feeBdt,
                balanceAfterBdt = parsed.balanceAfterBdt,
                rawSenderId = parsed.rawSenderId,
                smsReceivedAtIso = receiver.formatTimestamp(receivedAtMs),
                simSlot = sourceSubscriptionId,
                smsBody = smsBody,
            ),
        )
