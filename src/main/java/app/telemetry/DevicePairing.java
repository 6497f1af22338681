package app.telemetry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pairing exchange: the 8-digit code that the service shows (as a QR code) becomes this
 * device's token. Call it off the main thread:
 * {@code String token = DevicePairing.exchange(code);} gives the token to store in ApiKeyStore,
 * or null when the server refuses the code (unknown or already used); a network error or a
 * server fault throws IOException. Either way nothing is stored here.
 */
public final class DevicePairing {
    private DevicePairing() {
    }

    public static String exchange(String pairingCode) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();
        String json = "{\"pairingCode\":" + JSONObject.quote(pairingCode) + "}";
        Request request = new Request.Builder()
                .url(ServerAddress.of("https://api.service.example/v1/devices/pair"))
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.code() >= 400 && response.code() < 500) {
                return null;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Pairing failed: HTTP " + response.code());
            }
            return new JSONObject(response.body().string()).getString("deviceToken");
        } catch (JSONException e) {
            throw new IOException("Pairing failed: " + e.getMessage(), e);
        }
    }
}
