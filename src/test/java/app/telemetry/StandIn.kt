package app.telemetry

import com.jaldaren.paymon.data.ApiKeyStore
import com.jaldaren.paymon.data.AppDatabase
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import java.io.File

/** The server stand-in on a loopback port for one test: the app points at it and is paired. */
class StandIn : ExternalResource() {
    val config: File = File.createTempFile("parser-config", ".json")
    lateinit var server: StandInServer
    lateinit var token: String

    override fun before() {
        server = StandInServer.start(0, config.toPath())
        ServerAddress.override = server.url()
        token = server.pair(server.issuePairingCode())
        ApiKeyStore(RuntimeEnvironment.getApplication()).setDeviceToken(token)
    }

    override fun after() {
        server.stop()
        ServerAddress.override = null
        config.delete()
        // The database is one per process; the next test starts with an empty one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }
}
