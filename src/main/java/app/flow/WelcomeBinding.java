package app.flow;

import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.ui.ImeInsetsController;
import app.work.flow.Manager;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The welcome screen's views, and the keyboard controller that the system-bar classes hand their
 * show requests to.
 */
public class WelcomeBinding {

    public final FrameLayout root;

    public final MaterialButton startButton;

    /** The keyboard controller that show requests go to; set by the view and controller forms. */
    public Object impl;

    /** The rules that ProviderFilterFlow filters by its spec. */
    public List<Manager<?>> items = new ArrayList<>();

    /** Input-method flags for showSoftInput (the flag form only). */
    public final int showFlags;

    /** The view the keyboard is shown for, or null (the flag form only). */
    public final Object target;

    public WelcomeBinding(FrameLayout root, MaterialButton startButton) {
        this.root = root;
        this.startButton = startButton;
        this.showFlags = 0;
        this.target = null;
    }

    /** From API 30 the insets controller of the view shows the keyboard; before, the input method. */
    public WelcomeBinding(View view) {
        this(0, null);
        if (Build.VERSION.SDK_INT >= 30) {
            ImeInsetsController ime = new ImeInsetsController(0, view);
            ime.view = view;
            this.impl = ime;
        } else {
            this.impl = new WelcomeBinding(0, view);
        }
    }

    public WelcomeBinding(WindowInsetsController controller) {
        this(0, null);
        ImeInsetsController ime = new ImeInsetsController(0, null);
        ime.controller = controller;
        this.impl = ime;
    }

    public WelcomeBinding(int showFlags, Object target) {
        this.root = null;
        this.startButton = null;
        this.showFlags = showFlags;
        this.target = target;
    }

    /**
     * Focuses the target (or the focused view of its window, else the content view) and asks the
     * input method to show once the view is attached; without a target nothing happens.
     */
    public void show() {
        if (!(this.target instanceof View)) {
            return;
        }
        View view = (View) this.target;
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            view.requestFocus();
        } else {
            View root = view.getRootView();
            view = root.findFocus();
            if (view == null) {
                view = root.findViewById(android.R.id.content);
            }
        }
        if (view != null && view.hasWindowFocus()) {
            View focused = view;
            focused.post(() -> ((InputMethodManager) focused.getContext().getSystemService("input_method"))
                    .showSoftInput(focused, this.showFlags));
        }
    }
}
