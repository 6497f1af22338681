package app.pairing;

import com.jaldaren.paymon.ui.QrScanActivity;

/**
 * Takes the scan hint away again. Variant 0 runs when the hint has faded in and schedules variant
 * 1, which fades it out; a qualifying code cancels the hint's animation and hides it sooner.
 */
public final class QrScanDelayedRunnable implements Runnable {
    // How long the hint stays readable before it fades out.
    private static final long HINT_SHOWN_MS = 2000L;

    public final QrScanActivity activity;
    public final int variant;

    public QrScanDelayedRunnable(QrScanActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void run() {
        if (this.variant == 0) {
            this.activity.binding.hintText.postDelayed(new QrScanDelayedRunnable(this.activity, 1), HINT_SHOWN_MS);
        } else {
            this.activity.binding.hintText.animate().alpha(0.0f).setDuration(200L).start();
        }
    }
}
