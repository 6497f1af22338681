/*
 * Shows the on-screen keyboard through a WindowInsetsController, then hands on to the inherited
 * show.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import app.flow.WelcomeBinding;

public final class ImeInsetsController extends WelcomeBinding {

    public WindowInsetsController controller;

    public View view;

    public ImeInsetsController(int id, Object target) {
        super(id, target);
    }

    @Override
    public final void show() {
        View view = this.view;
        if (!(view == null || Build.VERSION.SDK_INT >= 33)) {
            ((InputMethodManager)
                            view.getContext().getSystemService("input_method"))
                    .isActive();
        }
        // Uses the controller field when it is set, and otherwise the view's own insets
        // controller; with neither, only the inherited show runs.
        WindowInsetsController controller =
                this.controller;
        if (controller == null) {
            if (view != null) {
                controller =
                        view.getWindowInsetsController();
            } else {
                controller = null;
            }
        }
        if (controller != null) {
            controller.show(
                    WindowInsets.Type.ime());
        }
        // super.show runs after the IME request in every case, including when no controller was
        // found.
        super.show();
    }
}
