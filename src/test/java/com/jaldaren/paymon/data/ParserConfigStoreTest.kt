/*
 * Checks that ParserConfigStore stores a server config only when it parses and validates. A
 * refused config leaves the last accepted one in use, and when nothing valid is stored the store
 * falls back to its built-in bkash and nagad rules. The tests read the result through the provider
 * names in allProviderConfigs.
 */
package com.jaldaren.paymon.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParserConfigStoreTest {
    private val store = ParserConfigStore(RuntimeEnvironment.getApplication())

    /**
     * The default is an ordinary string, so its four backslashes become two in the JSON text and
     * one in the regex; the patterns written inside the raw string already hold two.
     */
    private fun payload(version: Int = 2, amountPattern: String = "tk\\\\s?([\\\\d,]+\\\\.\\\\d{2})") = """
        {"version": $version, "providers": [{
          "name": "upay", "senderIds": ["upay"], "matchPattern": "received",
          "amountPattern": "$amountPattern", "trxIdPattern": "trxid[:\\s]+([A-Z0-9]{8})",
          "outgoing": {"categories": [{"category": "payment", "matchPattern": "payment"}],
                       "amountPattern": "tk ([\\d.]+)", "trxIdPattern": "trxid ([A-Z0-9]+)"}
        }]}
    """.trimIndent()

    private fun names() = store.allProviderConfigs().map { it.getString("name") }

    @Test
    fun acceptsValidServerPayloadAndUsesIt() {
        // true means the payload passed validation and was stored; the upay provider then replaces
        // the built-in list.
        assertTrue(store.acceptServerConfig(payload()))
        assertEquals(listOf("upay"), names())
    }

    @Test
    fun refusesInvalidPayloadAndKeepsStoredConfig() {
        assertTrue(store.acceptServerConfig(payload()))
        // A required pattern without a capture group, a bad regex, an unknown version, no JSON.
        assertFalse(store.acceptServerConfig(payload(amountPattern = "tk \\\\d+")))
        assertFalse(store.acceptServerConfig(payload(amountPattern = "tk ([\\\\d+")))
        assertFalse(store.acceptServerConfig(payload(version = 4)))
        assertFalse(store.acceptServerConfig("not json"))
        // After four refusals in a row the first accepted config is still the one returned.
        assertEquals(listOf("upay"), names())
    }

    @Test
    fun fallsBackToBuiltInRules() {
        assertEquals(listOf("bkash", "nagad"), names())
        // Writing rawJson directly skips acceptServerConfig, so the version is checked again when
        // the config is read; a stored version 0 is ignored and the built-in rules come back.
        store.rawJson = payload(version = 0)
        assertEquals(listOf("bkash", "nagad"), names())
    }
}
