/*
 * Parses sample SMS texts with rules built from the first two configs of ParserConfigStore. Each
 * config feeds a ProviderRule for incoming messages, and its "outgoing" object feeds OutgoingRules
 * together with the rule's name. The expected results show thousands commas removed from amounts,
 * missing fields returned as null, and null returned for any message without a transaction id.
 */
package parser

import com.jaldaren.paymon.data.ParserConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The built-in bKash and Nagad rules, built the way SmsProcessingTask builds them. */
@RunWith(RobolectricTestRunner::class)
class BuiltInRulesTest {
    /**
     * The tests rely on the order of the built-in configs, taking index 0 and index 1.
     */
    private val configs = ParserConfigStore(RuntimeEnvironment.getApplication()).allProviderConfigs()
    private val bkash = ProviderRule(configs[0])
    private val nagad = ProviderRule(configs[1])
    private val bkashOut = OutgoingRules(configs[0].getJSONObject("outgoing"), bkash.name)
    private val nagadOut = OutgoingRules(configs[1].getJSONObject("outgoing"), nagad.name)

    @Test
    fun parsesBkashIncoming() {
        val sms = "You have received Tk 1,500.00 from 01712345678. Fee Tk 0.00. " +
            "Balance Tk 12,345.67. TrxID 9AB3CD4EFG at 16/12/2026 18:30"
        // "1,500.00" and "12,345.67" come back as "1500.00" and "12345.67", with the commas
        // removed.
        assertEquals(
            ParsedTransaction("bkash", "9AB3CD4EFG", "1500.00", "01712345678", "bKash", null, "0.00", "12345.67"),
            bkash.parse("bKash", sms),
        )
    }

    @Test
    fun parsesNagadIncoming() {
        val sms = "Money Received.\nAmount: Tk 2,500.00\nSender: 01812345678\nRef: N/A\n" +
            "TxnID: 71A2B3C4\nBalance: Tk 3,210.50\n16/12/2026 18:30"
        // This text has no fee, so the fee slot is null.
        assertEquals(
            ParsedTransaction("nagad", "71A2B3C4", "2500.00", "01812345678", "NAGAD", null, null, "3210.50"),
            nagad.parse("NAGAD", sms),
        )
    }

    @Test
    fun parsesBkashAndNagadOutgoingWithCategory() {
        val send = "Send Money Tk 1,200.00 to 01712345678 successful. Ref 123. Fee Tk 5.00. " +
            "Balance Tk 4,321.00. TrxID BHK7Q2M9XZ at 16/12/2026 19:02"
        // The category comes from the message wording: send_money here, cash_out below.
        assertEquals(
            ParsedOutgoingActivity("bkash", "send_money", "BHK7Q2M9XZ", "1200.00", "01712345678", "5.00", "4321.00", "bKash", null),
            bkashOut.parse("bKash", send),
        )
        val cashOut = "Cash Out to Agent 01898765432 Successful.\nAmount: Tk 3,000.00\n" +
            "TxnID: 7XK3P9QA\nFee & VAT: Tk 41.25\nBalance: Tk 1,250.75"
        assertEquals(
            ParsedOutgoingActivity("nagad", "cash_out", "7XK3P9QA", "3000.00", "01898765432", "41.25", "1250.75", "NAGAD", null),
            nagadOut.parse("NAGAD", cashOut),
        )
    }

    @Test
    fun skipsAmountInsideFeeText() {
        // The fee amount comes first, yet the received amount is taken.
        val sms = "Fee Tk 5.00 applies. You have received Tk 500.00 from 01712345678. TrxID ABC123XYZ9"
        assertEquals("500.00", bkash.parse("bKash", sms)!!.amountBdt)
        // When the only amount sits in the fee text, the message is not taken.
        assertNull(bkash.parse("bKash", "You have received a refund. Fee Tk 5.00. TrxID ABC123XYZ9"))
    }

    @Test
    fun rejectsMessageWithoutTrxId() {
        assertNull(bkash.parse("bKash", "You have received Tk 1,500.00 from 01712345678. Balance Tk 12,345.67."))
        // Outgoing rules also refuse a message that has no transaction id.
        assertNull(nagadOut.parse("NAGAD", "Cash Out to Agent 01898765432 Successful.\nAmount: Tk 3,000.00"))
    }
}
