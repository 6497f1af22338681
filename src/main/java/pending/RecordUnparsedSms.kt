package pending

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import parser.ParseStatus
import parser.ProviderRule

/**
 * The block that SmsProcessingTask runs blocking for an SMS from a known sender that did not
 * parse; the body is null unless the status is EXTRACTION_FAILED.
 */
internal class RecordUnparsedSms(
    private val context: Context,
    private val rule: ProviderRule,
    private val sender: String,
    private val smsBody: String?,
    private val status: ParseStatus,
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long =
        FailedParseSaver(context, rule, sender, smsBody, status)
}
