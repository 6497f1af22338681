/*
 * Handles light status bars, light navigation bars and showing the keyboard through a
 * WindowInsetsController. When the window field has been set, each light-bar change is also
 * written to the decor view's system UI visibility bits before the controller appearance is
 * changed, keeping the two in step. With a null window, only the controller is used.
 */
package app.ui;

import support.SystemBarsDelegate;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.flow.WelcomeBinding;

public final class ModernWindowInsets extends SystemBarsDelegate {

    public final WindowInsetsController controller;

    public final WelcomeBinding compat;

    /**
     * Not final and not set by the constructor, so it stays null unless a caller assigns it after
     * construction.
     */
    public Window window;

    public ModernWindowInsets(WindowInsetsController windowInsetsController, WelcomeBinding welcomeBinding) {
        this.controller = windowInsetsController;
        this.compat = welcomeBinding;
    }

    @Override
    public final void setLightNavigationBars(boolean apply) {
        // The field is read once into a local, so the null check and the flag edit both use the
        // same window.
        Window window = this.window;
        if (apply) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x00000010);
            }
            WindowAppearance.setLightNavigationBar(this.controller);
        } else {
            if (window != null) {
                View decorView2 = window.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~0x00000010);
            }
            WindowAppearance.clearLightNavigationBar(this.controller);
        }
    }

    @Override
    public final void setLightStatusBars(boolean apply) {
        Window window = this.window;
        if (apply) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x00002000);
            }
            WindowAppearance.setLightStatusBar(this.controller);
        } else {
            if (window != null) {
                View decorView2 = window.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~0x00002000);
            }
            WindowAppearance.clearLightStatusBar(this.controller);
        }
    }

    @Override
    public final void showIme() {
        // The keyboard is shown through the compat controller; no further types are passed.
        ((WelcomeBinding) this.compat.impl).show();
        this.controller.show(0);
    }
}
