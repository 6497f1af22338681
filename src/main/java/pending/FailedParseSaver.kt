package pending

import android.content.Context
import com.jaldaren.paymon.data.AppDatabase
import com.jaldaren.paymon.data.FailedParseEntity
import parser.ParseStatus
import parser.ProviderRule

/**
 * Persists an SMS that matched a provider rule but did not parse,
 * together with the rule's name and the [ParseStatus].
 */
internal suspend fun FailedParseSaver(context: Context, source: ProviderRule, smsSender: String, smsBody: String?, status: ParseStatus) =
        AppDatabase
            .get(context)
            .failedParseDao()
            .insert(
                FailedParseEntity(
                    provider = source.name,
                    sender = smsSender,
                    body = smsBody,
                    failureStage = status.name,
                ),
            )
