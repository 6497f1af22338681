package common;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.jaldaren.paymon.work.HealthCheckWorker;
import com.jaldaren.paymon.work.IngestWorker;
import com.jaldaren.paymon.work.OutgoingWorker;
import com.jaldaren.paymon.work.ParseFailureWorker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class WorkScheduler {
    public static void scheduleIngestDrain(Context context) {
        u3.h.e("context", context);
        // Both drain methods build the same constraint object and differ only in worker and name.
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(IngestWorker.class);
        Set set = CollectionsKt.toSet(new LinkedHashSet());
        requestBuilder.setConstraints(new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, set));
        OneTimeWorkRequest request = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).build();
        WorkManager workManager = WorkManager.getInstance(context);
        List list = Collections.singletonList(request);
        // Every call uses the same fixed name with REPLACE, so repeated calls target one named
        // entry instead of piling up copies.
        workManager.enqueueUniqueWork("paymon_ingest_drain", ExistingWorkPolicy.REPLACE, list);
    }

    public static void scheduleOutgoingDrain(Context context) {
        u3.h.e("context", context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(OutgoingWorker.class);
        Set set = CollectionsKt.toSet(new LinkedHashSet());
        requestBuilder.setConstraints(new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, set));
        OneTimeWorkRequest request = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).build();
        WorkManager workManager = WorkManager.getInstance(context);
        List list = Collections.singletonList(request);
        workManager.enqueueUniqueWork("paymon_outgoing_drain", ExistingWorkPolicy.REPLACE, list);
    }

    public static void enqueueParseFailure(Context context, String rawSenderId, String providerGuess, String failureStage, String smsBody) {
        // Only failureStage is checked; the other three values may be null and are stored as such.
        u3.h.e("failureStage", failureStage);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ParseFailureWorker.class);
        // The body is cut to its first 4096 characters before storage; a null body stays null.
        Pair[] pairArr = {new Pair("raw_sender_id", rawSenderId), new Pair("provider_guess", providerGuess), new Pair("failure_stage", failureStage), new Pair("sms_body", smsBody != null ? StringsKt.take(smsBody, 4096) : null)};
        Data.Builder dataBuilder = new Data.Builder();
        // 4 is the length of pairArr; adding a pair means raising this bound too.
        for (int i = 0; i < 4; i++) {
            Pair pair = pairArr[i];
            dataBuilder.putString((String) pair.getFirst(), (String) pair.getSecond());
        }
        requestBuilder.setInputData(dataBuilder.build());
        Set set = CollectionsKt.toSet(new LinkedHashSet());
        requestBuilder.setConstraints(new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, set));
        OneTimeWorkRequest request = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).build();
        // Unlike the drains, this request is handed over without a shared name, so each call adds
        // its own request.
        WorkManager.getInstance(context).enqueue(request);
    }

    public static void scheduleHealthCheck(Context context) {
        u3.h.e("context", context);
        TimeUnit timeUnit = TimeUnit.MINUTES;
        u3.h.e("repeatIntervalTimeUnit", timeUnit);
        // 15 minutes is the shortest interval WorkManager allows; the flex equals the interval.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(HealthCheckWorker.class, 15L, timeUnit).build();
        WorkManager workManager = WorkManager.getInstance(context);
        // Named periodic work with KEEP, unlike the one-time drains, which REPLACE.
        workManager.enqueueUniquePeriodicWork("paymon_health_check", ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
