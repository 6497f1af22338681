/*
 * Keeps what is needed to save one parsed incoming payment until SmsProcessingTask runs the block,
 * then forwards it in a single call.
 */
package pending

import com.jaldaren.paymon.data.PendingTransactionDao
import com.jaldaren.paymon.receiver.SmsReceiver
import kotlinx.coroutines.CoroutineScope
import parser.ParsedTransaction

/** The block that SmsProcessingTask runs blocking: saves one parsed incoming payment. */
internal class SavePendingTransaction(
    private val dao: PendingTransactionDao,
    private val parsed: ParsedTransaction,
    private val receiver: SmsReceiver,
    private val receivedAtMs: Long,
    private val sourceSubscriptionId: Int?,
    private val smsBody: String,
) : suspend (CoroutineScope) -> Long {
    /**
     * Ignores the scope and returns the Long that PendingTransactionSaver yields for the six
     * fields, passed in constructor order.
     */
    override suspend fun invoke(scope: CoroutineScope): Long =
        PendingTransactionSaver(dao, parsed, receiver, receivedAtMs, sourceSubscriptionId, smsBody)
}
