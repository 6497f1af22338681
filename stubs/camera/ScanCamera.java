// Stand-in for the phone's camera and barcode decoder (CameraX analysis + ML Kit): while started, each frame's barcodes (what show() put in view) go to the analyser.
package camera;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScanCamera {
    /** Time between two analysed frames. */
    public static final long FRAME_MS = 100L;

    // What is in front of the lens, shared like the one camera of a phone: a null entry is a
    // barcode whose data is not text.
    private static volatile List<String> inView = Collections.emptyList();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Function1<List<Barcode>, ?> analyzer;
    private final Runnable frame = this::analyseFrame;

    public ScanCamera(Function1<List<Barcode>, ?> analyzer) {
        this.analyzer = analyzer;
    }

    /** Puts these codes in front of the camera; none clears the view. */
    public static void show(String... rawValues) {
        inView = Arrays.asList(rawValues.clone());
    }

    public void start() {
        this.handler.removeCallbacks(this.frame);
        this.handler.postDelayed(this.frame, FRAME_MS);
    }

    public void stop() {
        this.handler.removeCallbacks(this.frame);
    }

    private void analyseFrame() {
        List<Barcode> barcodes = new ArrayList<>();
        for (String rawValue : inView) {
            barcodes.add(new Barcode(rawValue));
        }
        this.analyzer.invoke(barcodes);
        this.handler.postDelayed(this.frame, FRAME_MS);
    }
}
