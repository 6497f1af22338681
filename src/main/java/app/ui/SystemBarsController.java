/*
 * Picks the delegate that handles system bar and keyboard calls. The controller constructor always
 * uses ModernWindowInsets without a window, and the window constructor picks by API level.
 */
package app.ui;

import support.SystemBarsDelegate;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.flow.WelcomeBinding;

public final class SystemBarsController {

    public final SystemBarsDelegate delegate;

    public SystemBarsController(WindowInsetsController windowInsetsController) {
        ModernWindowInsets modernWindowInsets = new ModernWindowInsets(windowInsetsController, new WelcomeBinding(windowInsetsController));
        this.delegate = modernWindowInsets;
    }

    public SystemBarsController(Window window, View view) {
        SystemBarsDelegate insets;
        WelcomeBinding welcome = new WelcomeBinding(view);
        // From API 30 on, the window's own insets controller is used and the window is attached,
        // so decor flags are also updated. Below 30, the legacy flag-based delegate is used.
        if (Build.VERSION.SDK_INT >= 30) {
            ModernWindowInsets modern = new ModernWindowInsets(window.getInsetsController(), welcome);
            modern.window = window;
            insets = modern;
        } else {
            insets = new LegacyWindowInsets(window, welcome);
        }
        this.delegate = insets;
    }
}
