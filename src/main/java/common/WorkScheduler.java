package common;

import android.content.Context;

import X1.T5;

import com.jaldaren.paymon.work.HealthCheckWorker;
import com.jaldaren.paymon.work.IngestWorker;
import com.jaldaren.paymon.work.OutgoingWorker;
import com.jaldaren.paymon.work.ParseFailureWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class WorkScheduler {
    public static void scheduleIngestDrain(Context context) {
        u3.h.e("context", context);
        // Both drain methods build the same constraint object and differ only in worker and name.
        L.k_2 requestBuilder = new X0.u_2(IngestWorker.class);
        Set set = h3.j_2.p(new LinkedHashSet());
        ((g1.o_2) requestBuilder.c).j = new X0.e_2(2, false, false, false, false, -1L, -1L, set);
        X0.v_2 request = (X0.v_2) ((X0.u_2) requestBuilder.j(TimeUnit.SECONDS)).a();
        Y0.u_2 workManager = Y0.u_2.d(context);
        List list = Collections.singletonList(request);
        // Every call uses the same fixed name with policy 1, so repeated calls target one named
        // entry instead of piling up copies.
        new Y0.m_2(workManager, "paymon_ingest_drain", 1, list).a();
    }

    public static void scheduleOutgoingDrain(Context context) {
        u3.h.e("context", context);
        L.k_2 requestBuilder = new X0.u_2(OutgoingWorker.class);
        Set set = h3.j_2.p(new LinkedHashSet());
        ((g1.o_2) requestBuilder.c).j = new X0.e_2(2, false, false, false, false, -1L, -1L, set);
        X0.v_2 request = (X0.v_2) ((X0.u_2) requestBuilder.j(TimeUnit.SECONDS)).a();
        Y0.u_2 workManager = Y0.u_2.d(context);
        List list = Collections.singletonList(request);
        new Y0.m_2(workManager, "paymon_outgoing_drain", 1, list).a();
    }

    public static void enqueueParseFailure(Context context, String rawSenderId, String providerGuess, String failureStage, String smsBody) {
        // Only failureStage is checked; the other three values may be null and are stored as such.
        u3.h.e("failureStage", failureStage);
        L.k_2 requestBuilder = new X0.u_2(ParseFailureWorker.class);
        // The body is cut through A3.k_2.z with a limit of 4096 before storage; a null body stays
        // null.
        g3.c_2[] pairArr = {new g3.c_2("raw_sender_id", rawSenderId), new g3.c_2("provider_guess", providerGuess), new g3.c_2("failure_stage", failureStage), new g3.c_2("sms_body", smsBody != null ? A3.k_2.z(smsBody, 4096) : null)};
        A.r_2 dataBuilder = new A.r_2(19);
        // 4 is the length of pairArr; adding a pair means raising this bound too.
        for (int i = 0; i < 4; i++) {
            g3.c_2 pair = pairArr[i];
            dataBuilder.B((String) pair.N, pair.O);
        }
        X0.h inputData = new X0.h((HashMap) dataBuilder.O);
        X0.h.c(inputData);
        ((g1.o_2) requestBuilder.c).e = inputData;
        Set set = h3.j_2.p(new LinkedHashSet());
        ((g1.o_2) requestBuilder.c).j = new X0.e_2(2, false, false, false, false, -1L, -1L, set);
        X0.v_2 request = (X0.v_2) ((X0.u_2) requestBuilder.j(TimeUnit.SECONDS)).a();
        // Unlike the drains, this request is handed over without a shared name, so each call adds
        // its own request.
        Y0.u_2.d(context).a(request);
    }

    public static void scheduleHealthCheck(Context context) {
        u3.h.e("context", context);
        TimeUnit timeUnit = TimeUnit.MINUTES;
        u3.h.e("repeatIntervalTimeUnit", timeUnit);
        L.k_2 requestBuilder = new X0.A_2(HealthCheckWorker.class);
        g1.o_2 workSpec = (g1.o_2) requestBuilder.c;
        // 15 minutes is 900000 ms, exactly the floor used below, so none of the below-minimum
        // messages fire.
        long intervalMillis = timeUnit.toMillis(15L);
        String tag = g1.o_2.x;
        if (intervalMillis < 900000L) {
            X0.s_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long interval = T5.a(intervalMillis, 900000L);
        // Flex starts from the same value as the interval, 900000 ms, which is above the 300000
        // floor and not above the interval.
        long flex = T5.a(intervalMillis, 900000L);
        if (interval < 900000L) {
            X0.s_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.h_2 = T5.a(interval, 900000L);
        if (flex < 300000L) {
            X0.s_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flex > workSpec.h_2) {
            X0.s_2.d().g(tag, "Flex duration greater than interval duration; Changed to " + interval);
        }
        workSpec.i = T5.c(flex, 300000L, workSpec.h_2);
        X0.B_2 request = (X0.B_2) requestBuilder.a();
        Y0.u_2 workManager = Y0.u_2.d(context);
        // Named periodic work with policy 2, unlike the one-time drains, which pass 1.
        new Y0.m_2(workManager, "paymon_health_check", 2, Collections.singletonList(request)).a();
    }
}
