/*
 * Holds the arguments for saving one parsed outgoing activity until SmsProcessingTask runs this
 * block, then passes them on in one call.
 */
package pending

import com.jaldaren.paymon.data.PendingOutgoingDao
import com.jaldaren.paymon.receiver.SmsReceiver
import kotlinx.coroutines.CoroutineScope
import parser.ParsedOutgoingActivity

/** The block that SmsProcessingTask runs blocking: saves one parsed outgoing activity. */
internal class SavePendingOutgoing(
    private val outgoingDao: PendingOutgoingDao,
    private val parsed: ParsedOutgoingActivity,
    private val receiver: SmsReceiver,
    private val receivedAtMs: Long,
    private val sourceSubscriptionId: Int?,
    private val smsBody: String,
) : suspend (CoroutineScope) -> Long {
    /**
     * The scope is unused; the Long comes straight from PendingOutgoingSaver, given the six fields
     * in constructor order.
     */
    override suspend fun invoke(scope: CoroutineScope): Long =
        PendingOutgoingSaver(outgoingDao, parsed, receiver, receivedAtMs, sourceSubscriptionId, smsBody)
}
