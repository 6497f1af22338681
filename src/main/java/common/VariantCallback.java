package common;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBindings;

import app.pairing.BarcodeExtractor;
import app.pairing.DialogDismissListener;
import app.pairing.HistoryDisplayItem;
import app.pairing.QrScanDelayedRunnable;
import app.pairing.ReturnScanResult;
import app.pairing.ScanState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaldaren.paymon.R;
import com.jaldaren.paymon.data.AppSettingsStore;
import com.jaldaren.paymon.ui.QrScanActivity;
import com.jaldaren.paymon.ui.TransactionHistoryActivity;
import com.jaldaren.paymon.ui.ViewfinderOverlay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Each instance runs one of several unrelated callbacks, picked by variant. The target is cast to
 * a different type in each branch, so variant and target must be paired when constructed.
 */
public final class VariantCallback extends Lambda implements Function1 {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int variant;

    public /* synthetic */ VariantCallback(int variant, Object target) {
        super(1);
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.variant) {
            case 0: {
                IntRange it = (IntRange) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                CharSequence $this$substring = (CharSequence) target;
                Intrinsics.checkNotNullParameter($this$substring, "<this>");
                // IntRange is inclusive at both ends but subSequence excludes its end, hence the
                // +1. For example, range 2..4 takes subSequence(2, 5), which is three characters.
                int end = it.getLast() + 1;
                return $this$substring.subSequence(it.getFirst(), end).toString();
            }
            case 1: {
                ((B3.g) ((B3.f_2) target)).j(unit);
                return unit;
            }
            case 2: {
                Throwable error = (Throwable) arg;
                X0.m_2 future = (X0.m_2) target;
                // A null error is only accepted once the future is already done. Otherwise the
                // requirement fails.
                if (error == null) {
                    boolean done = future.N.isDone();
                    if (!done) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else if (error instanceof CancellationException) {
                    // Cancellation is passed on as cancel(true), so a running task may be
                    // interrupted.
                    future.N.cancel(true);
                } else {
                    i1.j_2 settable = future.N;
                    // A wrapped error is unwrapped one level, so the cause is forwarded rather
                    // than its wrapper.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        error = cause;
                    }
                    settable.k(error);
                }
                return unit;
            }
            case 3: {
                // A collection that contains itself is printed as a placeholder. Calling
                // String.valueOf on it would recurse back into the same toString.
                return arg == (h3.d_2) target
                    ? "(this Collection)"
                    : String.valueOf(arg);
            }

            case 4: {
                List barcodes = (List) arg;
                Intrinsics.checkNotNull(barcodes);

                QrScanActivity activity = (QrScanActivity) target;
                AtomicBoolean scanInProgress = activity.scanInProgress;
                // Once a scan has been accepted, further frames are ignored, so the success
                // sequence cannot start twice.
                if (scanInProgress.get()) {
                    return unit;
                }
                List rawValues = SequencesKt.toList(
                        SequencesKt.filterNotNull(
                                SequencesKt.map(
                                        SequencesKt.filter(
                                                CollectionsKt.asSequence((Iterable) barcodes),
                                                BarcodeExtractor.WITH_RAW_VALUE
                                        ),
                                        BarcodeExtractor.TO_RAW_VALUE
                                )
                        )
                );
                // first value that is exactly eight digits once trimmed
                String rawValue = null;
                Iterator iterator = rawValues.iterator();
                // Takes the first value that is exactly eight digits once trimmed, and keeps it
                // untrimmed. Character.isDigit also accepts non-ASCII Unicode digits.
                search:
                while (iterator.hasNext()) {
                    String candidate = (String) iterator.next();
                    Intrinsics.checkNotNull(candidate);
                    String trimmedCandidate = StringsKt.trim(candidate).toString();
                    if (trimmedCandidate.length() != 8) {
                        continue;
                    }
                    for (int i = 0; i < trimmedCandidate.length(); i++) {
                        if (!Character.isDigit(trimmedCandidate.charAt(i))) {
                            continue search;
                        }
                    }
                    rawValue = candidate;
                    break;
                }
                ScanState sS = activity.scanState;
                // When no value qualifies, the stability state is reset, so a later valid code
                // must be seen maxRetries times again.
                if (rawValue == null) {
                    sS.label = null;
                    sS.count = 0;
                    sS.lastSeen = 0L;
                    // The hint appears only when codes were read but none qualified. With no codes
                    // at all it is left as it is.
                    if (!rawValues.isEmpty()) {
                        if (activity.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // If alpha is above zero, the hint is already showing or fading in.
                        // Returning here keeps each frame from restarting the fade.
                        if (((TextView) activity.binding.hintText).getAlpha() > 0.0f) {
                            return unit;
                        }
                        ((TextView) activity.binding.hintText).animate().cancel();
                        ((TextView) activity.binding.hintText).setAlpha(0.0f);
                        ((TextView) activity.binding.hintText).animate().alpha(1.0f).setDuration(200L).withEndAction((Runnable) new QrScanDelayedRunnable(activity, 0)).start();
                    }
                    return unit;
                }
                long now = SystemClock.elapsedRealtime();
                sS.getClass();
                String rawValue1 = StringsKt.trim(rawValue).toString();
                Intrinsics.checkNotNullParameter(rawValue1, "rawValue");
                String trimmedValue = StringsKt.trim(rawValue1).toString();
                boolean is8 = trimmedValue.length() == 8;
                for (int i = 0; is8 && i < trimmedValue.length(); i++) {
                    if (!Character.isDigit(trimmedValue.charAt(i))) {
                        is8 = false;
                    }
                }
                // a value counts as stable once it has been seen often enough within the time window
                String stableValue = null;
                // Stability rule: a value that matches the current label within timeoutMillis of
                // the last sighting adds one to the count. A different value, a gap that is too
                // long, or a negative gap restarts the count at 1. For example, with timeoutMillis
                // 500 and maxRetries 3, sightings at 0, 200 and 400 ms become stable on the third.
                // A gap of 600 ms instead restarts the count.
                if (is8) {
                    if (!rawValue1.equals(sS.label)) {
                        sS.label = rawValue1;
                        sS.count = 1;
                    } else {
                        final long delta = now - sS.lastSeen;
                        final boolean b = 0L <= delta && delta <= sS.timeoutMillis;
                        if (b) ++sS.count;
                        else {
                            sS.label = rawValue1;
                            sS.count = 1;
                        }
                    }
                    // lastSeen moves forward on every valid sighting, so the window is measured
                    // between consecutive frames, not from the first sighting.
                    sS.lastSeen = now;
                    final int count = sS.count;
                    if (count >= sS.maxRetries) {
                        stableValue = rawValue1;
                    }
                } else {
                    sS.label = null;
                    sS.count = 0;
                    sS.lastSeen = 0L;
                }
                if (stableValue == null) {
                    // While a valid code is still being confirmed, the hint is hidden at once
                    // rather than faded out.
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) activity.binding.hintText).animate().cancel();
                    ((TextView) activity.binding.hintText).setAlpha(0.0f);
                    return unit;
                }
                // compareAndSet lets only one frame start the success sequence, even if this
                // callback runs again before the first hand-off. Nothing here sets the flag back
                // to false, so later frames stop at the early return until something else clears
                // it.
                if (scanInProgress.compareAndSet(false, true)) {
                    if (new AppSettingsStore(activity).getVibrationEnabled()) {
                        final Vibrator qr_scan_vib = activity.getSystemService(Vibrator.class);
                        if (qr_scan_vib != null) {
                            // A 60 ms one-shot at the default amplitude (-1).
                            qr_scan_vib.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
                        }
                    }
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewfinderOverlay) activity.binding.viewfinder).setAnimationEnabled(false);
                    ((FrameLayout) activity.binding.successOverlay).setVisibility(View.VISIBLE);
                    ((FrameLayout) activity.binding.successOverlay).setAlpha(0.0f);
                    ((FrameLayout) activity.binding.successOverlay).animate().alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    ((ImageView) activity.binding.successIcon).setScaleX(0.0f);
                    ((ImageView) activity.binding.successIcon).setScaleY(0.0f);
                    ((ImageView) activity.binding.successIcon).animate().scaleX(1.0f).scaleY(1.0f).setDuration(400L).setInterpolator(new OvershootInterpolator()).start();
                    ((FrameLayout) activity.binding.successOverlay).postDelayed(new ReturnScanResult(stableValue, activity), 550L);
                }
                return unit;
            }

            default: {
                HistoryDisplayItem item = (HistoryDisplayItem) arg;
                Intrinsics.checkNotNullParameter(item, "item");
                final TransactionHistoryActivity activity = (TransactionHistoryActivity) target;
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_transaction_detail, null, false);

                // missingId is set before each lookup, so the exception below names the first
                // required view that is absent.
                int missingId = R.id.detail_amount;
                TextView amountView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_amount);
                if (amountView != null) {
                    missingId = R.id.detail_error;
                    TextView errorView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_error);
                    if (errorView != null) {
                        missingId = R.id.detail_error_label;
                        View errorLabelView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_error_label);
                        if (errorLabelView != null) {
                            missingId = R.id.detail_msisdn;
                            TextView msisdnView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_msisdn);
                            if (msisdnView != null) {
                                missingId = R.id.detail_sms;
                                TextView smsView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_sms);
                                if (smsView != null) {
                                    missingId = R.id.detail_status;
                                    TextView statusView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_status);
                                    if (statusView != null) {
                                        missingId = R.id.detail_status_row;
                                        // These two children are never used, but the dialog still
                                        // fails if either is absent from the layout.
                                        if ((LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.detail_status_row) != null) {
                                            TextView dateView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_time);
                                            if (dateView != null) {
                                                if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_title) != null) {
                                                    TextView trxIdView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.detail_trx_id);
                                                    if (trxIdView != null) {
                                                        LinearLayout transaction_detail_dialog = (LinearLayout) dialogView;
                                                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_PayMon_Dialog);
                                                        builder.setView(transaction_detail_dialog);
                                                        builder.setPositiveButton(R.string.action_close, new DialogDismissListener(0));
                                                        // The dialog is created before its views are filled.
                                                        // They are part of its content, so the text set
                                                        // below still shows when it opens.
                                                        final Dialog dialog = builder.create();
                                                        statusView.setText(item.status);
                                                        int statusColor = item.statusColor;
                                                        statusView.setTextColor(statusColor);
                                                        Drawable badgeDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_status_badge);
                                                        Drawable statusDrawable;
                                                        if (badgeDrawable != null) {
                                                            // mutate() keeps the tint from changing the drawable
                                                            // shared with other users of the same resource.
                                                            statusDrawable = badgeDrawable.mutate();
                                                        } else {
                                                            statusDrawable = null;
                                                        }
                                                        int tintColor = ColorUtils.setAlphaComponent(statusColor, 26);
                                                        if (statusDrawable != null) {
                                                            statusDrawable.setTint(tintColor);
                                                        }
                                                        statusView.setBackground(statusDrawable);
                                                        dateView.setText(new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.getDefault()).format(new Date(item.createdAt)));
                                                        String amountBdt = item.amountBdt;
                                                        // Missing amount, transaction id and sender fall
                                                        // back to a dash. The amount is still prefixed,
                                                        // giving "Tk —".
                                                        String str = "—";
                                                        if (amountBdt == null) {
                                                            amountBdt = str;
                                                        }
                                                        amountView.setText((CharSequence) "Tk ".concat(amountBdt));
                                                        String trxId = item.trxId;
                                                        if (trxId == null) {
                                                            trxId = str;
                                                        }
                                                        trxIdView.setText((CharSequence) trxId);
                                                        String senderMsisdn = item.senderMsisdn;
                                                        if (senderMsisdn == null) {
                                                            senderMsisdn = str;
                                                        }
                                                        msisdnView.setText((CharSequence) senderMsisdn);
                                                        final String lastError = item.lastError;
                                                        // The error label and text are only made visible
                                                        // when lastError is non-null and not blank. Otherwise
                                                        // they keep their visibility from the layout.
                                                        if (lastError != null && !StringsKt.isBlank(lastError)) {
                                                            errorLabelView.setVisibility(View.VISIBLE);
                                                            errorView.setVisibility(View.VISIBLE);
                                                            errorView.setText((CharSequence) lastError);
                                                        }
                                                        final String smsBody = item.smsBody;
                                                        // A missing SMS body falls back to a string resource
                                                        // rather than the dash, and the str variable is
                                                        // reused for this.
                                                        if (smsBody == null) {
                                                            str = activity.getString(R.string.detail_no_sms_body);
                                                        } else {
                                                            str = smsBody;
                                                        }
                                                        smsView.setText((CharSequence) str);
                                                        dialog.show();
                                                        AppSettingsStore settingsStore = activity.settingsStore;
                                                        // settingsStore must be initialised before any
                                                        // history item is opened. Otherwise this throws
                                                        // after the dialog is already showing.
                                                        if (settingsStore == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("settingsStore");
                                                            throw null;
                                                        }
                                                        if (settingsStore.getVibrationEnabled()) {
                                                            final Vibrator vibrator = activity.getSystemService(Vibrator.class);
                                                            if (vibrator != null) {
                                                                // A 40 ms one-shot at the default amplitude, played
                                                                // after the dialog is shown.
                                                                vibrator.vibrate(VibrationEffect.createOneShot(40L, VibrationEffect.DEFAULT_AMPLITUDE));
                                                            }
                                                        }
                                                        return unit;
                                                    }
                                                    missingId = R.id.detail_trx_id;
                                                } else {
                                                    missingId = R.id.detail_title;
                                                }
                                            } else {
                                                missingId = R.id.detail_time;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when a required child lookup returned null.
                String resourceName = dialogView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
