package app.telemetry;

import net.RequestBuilder;

import http.ClientBuilder;
import http.ContentType;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import calls.HttpCall;

import support.Closeables;
import support.ContentTypes;
import support.HistoryViewHolder;
import support.Results;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReporter {

    public final String deviceToken;

    public final HttpClient client;

    /**
     * Every version value builds the same client, with 10-second connect and read timeouts.
     */
    public DeviceReporter(String deviceToken, int version) {
        switch (version) {
            case 1:
                this.deviceToken = deviceToken;
                ClientBuilder clientBuilder = new ClientBuilder();
                java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
                clientBuilder.connectTimeout(10L, unit);
                clientBuilder.readTimeout(10L, unit);
                this.client = new HttpClient(clientBuilder);
                break;
            default:
                this.deviceToken = deviceToken;
                ClientBuilder clientBuilder2 = new ClientBuilder();
                java.util.concurrent.TimeUnit unit2 = java.util.concurrent.TimeUnit.SECONDS;
                clientBuilder2.connectTimeout(10L, unit2);
                clientBuilder2.readTimeout(10L, unit2);
                this.client = new HttpClient(clientBuilder2);
        }
    }

    /**
     * This returns TRUE when registered, FALSE on HTTP 401, and a failure result for any other
     * status; exceptions from the call are returned as failures rather than thrown.
     */
    public Serializable checkDeviceRegistered() {
        RequestBuilder builder = new RequestBuilder();
        builder.url(ServerAddress.of("https://api.service.example/v1/devices/me"));
        builder.authorization("Bearer " + this.deviceToken);
        builder.method("GET", null);
        HttpRequest request = builder.build();
        Serializable serializable;
        try {
            HttpClient httpClient = this.client;
            HttpCall call = new HttpCall(httpClient, request);
            {
                HttpResponse response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        int status = response.code;
                        // 401 means the device is not registered; other codes are failures.
                        serializable = status == 401 ? Boolean.FALSE
                                : Results.failure(new IllegalStateException("Status check failed: HTTP " + status));
                    } else {
                        serializable = Boolean.TRUE;
                    }
                } catch (Throwable thrown) {
                    // The response is closed before rethrowing, so it is closed on both the normal
                    // and the error path.
                    Closeables.closeFinally(response, thrown);
                    throw thrown;
                }
                Closeables.closeFinally(response, null);
                return serializable;
            }

        } catch (Exception e) {
            // Exceptions from execute or from the inner rethrow end up here as a failure result;
            // Errors still propagate.
            serializable = Results.failure(e);
            return serializable;
        }
    }

    /**
     * msg is always put, while stackTrace and metadata are added only when non-null;
     * JSONObject.put drops a key whose value is null, so a null msg sends no message field.
     */
    public Serializable reportCrash(String msg, String stackTrace, JSONObject crash) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventType", "crash");
        json.put("message", msg);
        if (stackTrace != null) {
            json.put("stackTrace", stackTrace);
        }
        if (crash != null) {
            json.put("metadata", crash);
        }
        RequestBuilder builder = new RequestBuilder();
        builder.url(ServerAddress.of("https://api.service.example/v1/devices/telemetry"));
        builder.authorization("Bearer " + this.deviceToken);
        String string = json.toString();
        java.util.regex.Pattern pattern = ContentType.PATTERN;
        ContentType auditType = ContentTypes.parse("application/json; charset=utf-8");
        // The body is the JSON text, sent with a UTF-8 JSON content type.
        builder.method("POST", HistoryViewHolder.create(string, auditType));
        HttpRequest request = builder.build();
        Serializable serializable;
        try {
            HttpClient httpClient = this.client;
            HttpCall call = new HttpCall(httpClient, request);
            {
                HttpResponse response = call.execute();
                try {
                    // Any non-2xx status, including 401, becomes a failure that carries the status
                    // code.
                    serializable = response.isSuccessful() ? Boolean.TRUE
                            : Results.failure(new IllegalStateException("Telemetry report failed: HTTP " + response.code));
                } catch (Throwable thrown) {
                    Closeables.closeFinally(response, thrown);
                    throw thrown;
                }
                Closeables.closeFinally(response, null);
                return serializable;
            }

        } catch (Exception e) {
            serializable = Results.failure(e);
            return serializable;
        }
    }
}
