package app.pairing;

import android.app.Activity;
import android.content.Intent;

import com.jaldaren.paymon.ui.QrScanActivity;

/**
 * Hands the accepted code back to the screen that opened the scan, and closes the scan.
 */
public final class ReturnScanResult implements Runnable {
    public final String value;
    public final QrScanActivity activity;

    public ReturnScanResult(String value, QrScanActivity activity) {
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(QrScanActivity.EXTRA_CODE, this.value));
        this.activity.finish();
    }
}
