package com.jaldaren.paymon.ui;

import common.VariantCallback;

import app.pairing.ScanState;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import camera.ScanCamera;

import com.jaldaren.paymon.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scans the 8-digit pairing code. Every analysed frame goes to VariantCallback's variant 4, which accepts a
 * stable code and hands it back through ReturnScanResult as the result extra EXTRA_CODE.
 */
public final class QrScanActivity extends AppCompatActivity {
    public static final String EXTRA_CODE = "code";

    public final AtomicBoolean scanInProgress = new AtomicBoolean(false);
    // A code must be read in 3 frames in a row, each within 1 s of the one before.
    public final ScanState scanState = new ScanState(1000L, 3);
    public Binding binding;
    public ScanCamera camera;

    // Without the camera there is nothing to scan: a refusal closes the screen.
    public final ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    this.camera.start();
                } else {
                    finish();
                }
            });

    public static final class Binding {
        public final FrameLayout root;
        public final FrameLayout preview;
        public final ViewfinderOverlay viewfinder;
        public final TextView hintText;
        public final FrameLayout successOverlay;
        public final ImageView successIcon;

        public Binding(FrameLayout root, FrameLayout preview, ViewfinderOverlay viewfinder, TextView hintText, FrameLayout successOverlay, ImageView successIcon) {
            this.root = root;
            this.preview = preview;
            this.viewfinder = viewfinder;
            this.hintText = hintText;
            this.successOverlay = successOverlay;
            this.successIcon = successIcon;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_qr_scan, null, false);
        this.binding = new Binding((FrameLayout) view, view.findViewById(R.id.scan_preview), view.findViewById(R.id.scan_viewfinder),
                view.findViewById(R.id.scan_hint_text), view.findViewById(R.id.scan_success_overlay), view.findViewById(R.id.scan_success_icon));
        setContentView(view);
        this.camera = new ScanCamera(new VariantCallback(4, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            this.camera.start();
        } else {
            this.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.camera.stop();
    }
}
