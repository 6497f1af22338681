/*
 * Shows the welcome screen for first-time users. When settings already mark onboarding as
 * completed, it runs the same WelcomeClickListener action that the start button uses and returns
 * without setting any content view. Otherwise it inflates the layout, checks for the start button,
 * and wires the button to that listener.
 */
package com.jaldaren.paymon.ui;

import app.flow.WelcomeBinding;
import app.navigation.WelcomeClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.jaldaren.paymon.R;
import com.jaldaren.paymon.data.AppSettingsStore;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public WelcomeBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once onboarding is done, the launcher goes straight on as the start button would.
        if (new AppSettingsStore(this).getOnboardingCompleted()) {
            // The listener is invoked with a null View here, while a real button click passes the
            // button.
            new WelcomeClickListener(4, this).onClick(null);
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.start_button);
        if (startButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.start_button)));
        }
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        FrameLayout root = (FrameLayout) view;
        this.binding = new WelcomeBinding(root, startButton);
        setContentView(root);

        WelcomeBinding welcomeBinding = this.binding;
        if (welcomeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        welcomeBinding.startButton.setOnClickListener(new WelcomeClickListener(4, this));
    }
}
