package common;

import android.content.Context;

import X1.X4;
import X1.y5;

import com.jaldaren.paymon.data.ApiKeyStore;
import com.jaldaren.paymon.data.DiagnosticsStore;
import com.jaldaren.paymon.data.ParserConfigStore;

import java.util.concurrent.TimeUnit;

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
        J3.q_2 clientBuilder = new J3.q_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Both limits are 10 seconds, so a stalled server ends the attempt instead of blocking the
        // caller.
        clientBuilder.a(10L, timeUnit);
        clientBuilder.b(10L, timeUnit);
        J3.r_2 client = new J3.r_2(clientBuilder);
        A.f_2 requestBuilder = new A.f_2();
        requestBuilder.t("https://api.example/v1/parser-config");
        requestBuilder.a("Bearer ".concat(deviceToken));
        requestBuilder.n("GET", null);
        J3.t_2 request = requestBuilder.c();
        Object result;
        try {
            J3.v_2 response = new N3.i_2(client, request).c();
            try {
                if (response.c()) {
                    J3.w body = response.T;
                    // A missing body becomes an empty string, which then goes through the same
                    // checks as any other text.
                    String bodyText = body != null ? body.s() : null;
                    if (bodyText == null) {
                        bodyText = "";
                    }
                    result = bodyText;
                } else {
                    // A non-success status is turned into a failure value rather than thrown, like
                    // network errors below.
                    result = X4.a(new IllegalStateException("HTTP " + response.Q));
                }
            } catch (Throwable e) {
                // Close the response, keeping the original failure as the cause.
                y5.a(response, e);
                throw e;
            }
            // Success path closes the response with no pending failure.
            y5.a(response, null);
        } catch (Exception e2) {
            // Only Exception is caught; a non-Exception Throwable rethrown above still leaves this
            // method.
            result = X4.a(e2);
        }
        // result is either a failure value or the body text; failures, bodies rejected by A3.s_2.f
        // and configs the store refuses all end here without recording a refresh.
        if ((result instanceof g3.d_2) || A3.s_2.f((String) result) || !parserConfigStore.acceptServerConfig((String) result)) {
            return;
        }
        Context applicationContext3 = context.getApplicationContext();
        u3.h.d("getApplicationContext(...)", applicationContext3);
        // Reached only when the store accepted the new config.
        new DiagnosticsStore(applicationContext3).markParserConfigRefresh();
    }
}
