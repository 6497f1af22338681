package common;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import com.jaldaren.paymon.data.ApiKeyStore;
import com.jaldaren.paymon.data.DiagnosticsStore;
import com.jaldaren.paymon.data.ParserConfigStore;

import java.util.concurrent.TimeUnit;

import app.telemetry.ServerAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ParserConfigRefresher {
    public static void refreshParserConfig(Context context) {
        u3.h.e("context", context);
        Context applicationContext = context.getApplicationContext();
        u3.h.d("getApplicationContext(...)", applicationContext);
        String deviceToken = new ApiKeyStore(applicationContext).getDeviceToken();
        // Without a device token no request is made and nothing is marked.
        if (deviceToken == null) {
            return;
        }
        Object companion = ParserConfigStore.Companion;
        Context applicationContext2 = context.getApplicationContext();
        u3.h.d("getApplicationContext(...)", applicationContext2);
        ParserConfigStore parserConfigStore = new ParserConfigStore(applicationContext2);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Both limits are 10 seconds, so a stalled server ends the attempt instead of blocking the
        // caller.
        clientBuilder.connectTimeout(10L, timeUnit);
        clientBuilder.readTimeout(10L, timeUnit);
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ServerAddress.of("https://api.example/v1/parser-config"));
        requestBuilder.header("Authorization", "Bearer ".concat(deviceToken));
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        Object result;
        try {
            Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string, which then goes through the same
                    // checks as any other text.
                    String bodyText = body != null ? body.string() : null;
                    if (bodyText == null) {
                        bodyText = "";
                    }
                    result = bodyText;
                } else {
                    // A non-success status is turned into a failure value rather than thrown, like
                    // network errors below.
                    result = ResultKt.createFailure(new IllegalStateException("HTTP " + response.code()));
                }
            } catch (Throwable e) {
                // Close the response, keeping the original failure as the cause.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            // Success path closes the response with no pending failure.
            CloseableKt.closeFinally(response, null);
        } catch (Exception e2) {
            // Only Exception is caught; a non-Exception Throwable rethrown above still leaves this
            // method.
            result = ResultKt.createFailure(e2);
        }
        // result is either a failure value or the body text; failures, blank bodies and
        // configs the store refuses all end here without recording a refresh.
        if ((result instanceof kotlin.Result.Failure) || StringsKt.isBlank((String) result) || !parserConfigStore.acceptServerConfig((String) result)) {
            return;
        }
        Context applicationContext3 = context.getApplicationContext();
        u3.h.d("getApplicationContext(...)", applicationContext3);
        // Reached only when the store accepted the new config.
        new DiagnosticsStore(applicationContext3).markParserConfigRefresh();
    }
}
