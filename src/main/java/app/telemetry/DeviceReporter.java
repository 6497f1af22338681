/*
 * Sends authenticated HTTPS calls for one device token: a GET that checks whether the device is
 * registered, and a POST that uploads a crash event as JSON. Both methods put the token in a
 * Bearer Authorization header, run the request synchronously on the shared OkHttp client and close
 * the response before returning. Each result is a Serializable that is either a Boolean or a
 * failure made by ResultKt.createFailure, so callers must check which one they got.
 */
package app.telemetry;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReporter {

    public final String deviceToken;

    public final OkHttpClient client;

    /**
     * Every version value gets the same setup, 10-second connect and read timeouts. A server that
     * does not connect or answer in that time makes execute throw, and the request methods turn
     * that into a failure.
     */
    public DeviceReporter(String deviceToken, int version) {
        switch (version) {
            case 1:
                this.deviceToken = deviceToken;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
                clientBuilder.connectTimeout(10L, unit);
                clientBuilder.readTimeout(10L, unit);
                this.client = clientBuilder.build();
                break;
            default:
                this.deviceToken = deviceToken;
                OkHttpClient.Builder clientBuilder2 = new OkHttpClient.Builder();
                java.util.concurrent.TimeUnit unit2 = java.util.concurrent.TimeUnit.SECONDS;
                clientBuilder2.connectTimeout(10L, unit2);
                clientBuilder2.readTimeout(10L, unit2);
                this.client = clientBuilder2.build();
        }
    }

    /**
     * Returns Boolean.TRUE for any 2xx status and Boolean.FALSE for 401. Any other code gives a
     * failure holding an IllegalStateException with the status; for example, 503 gives a message
     * ending in HTTP 503.
     */
    public Serializable checkDeviceRegistered() {
        Request.Builder builder = new Request.Builder();
        builder.url(ServerAddress.of("https://api.service.example/v1/devices/me"));
        builder.header("Authorization", "Bearer " + this.deviceToken);
        builder.method("GET", null);
        Request request = builder.build();
        Serializable serializable;
        try {
            Call call = this.client.newCall(request);
            {
                // execute blocks the calling thread, and any Exception it throws is caught below
                // and returned as a failure rather than thrown.
                Response response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        int status = response.code();
                        // 401 means the device is not registered; other codes are failures.
                        serializable = status == 401 ? Boolean.FALSE
                                : (Serializable) ResultKt.createFailure(new IllegalStateException("Status check failed: HTTP " + status));
                    } else {
                        serializable = Boolean.TRUE;
                    }
                } catch (Throwable thrown) {
                    // The response is closed even when reading it throws, and the original
                    // throwable is handed to closeFinally so a close error does not hide it.
                    CloseableKt.closeFinally(response, thrown);
                    throw thrown;
                }
                CloseableKt.closeFinally(response, null);
                return serializable;
            }

        } catch (Exception e) {
            serializable = (Serializable) ResultKt.createFailure(e);
            return serializable;
        }
    }

    /**
     * The body is built before the try block, so a JSONException from put reaches the caller.
     * Network errors and non-2xx statuses come back as a failure value instead, and TRUE means any
     * 2xx reply.
     */
    public Serializable reportCrash(String msg, String stackTrace, JSONObject crash) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventType", "crash");
        json.put("message", msg);
        // stackTrace and metadata are added only for non-null arguments, so a null leaves that key
        // out of the body.
        if (stackTrace != null) {
            json.put("stackTrace", stackTrace);
        }
        if (crash != null) {
            json.put("metadata", crash);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(ServerAddress.of("https://api.service.example/v1/devices/telemetry"));
        builder.header("Authorization", "Bearer " + this.deviceToken);
        String string = json.toString();
        MediaType jsonType = MediaType.get("application/json; charset=utf-8");
        builder.method("POST", RequestBody.create(string, jsonType));
        Request request = builder.build();
        Serializable serializable;
        try {
            Call call = this.client.newCall(request);
            {
                Response response = call.execute();
                try {
                    serializable = response.isSuccessful() ? Boolean.TRUE
                            : (Serializable) ResultKt.createFailure(new IllegalStateException("Telemetry report failed: HTTP " + response.code()));
                } catch (Throwable thrown) {
                    CloseableKt.closeFinally(response, thrown);
                    throw thrown;
                }
                CloseableKt.closeFinally(response, null);
                return serializable;
            }

        } catch (Exception e) {
            serializable = (Serializable) ResultKt.createFailure(e);
            return serializable;
        }
    }
}
