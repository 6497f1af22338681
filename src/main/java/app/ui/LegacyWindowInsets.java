/*
 * Handles light status bars, light navigation bars and the keyboard by editing window flags and
 * the decor view's system UI visibility bits directly. Showing the keyboard is passed on to the
 * impl of the WelcomeBinding given to the constructor.
 */
package app.ui;

import support.SystemBarsDelegate;

import app.flow.WelcomeBinding;

import android.view.View;
import android.view.Window;

public final class LegacyWindowInsets extends SystemBarsDelegate {

    public final Window window;

    public final WelcomeBinding compat;

    public LegacyWindowInsets(Window window, WelcomeBinding welcomeBinding) {
        this.window = window;
        this.compat = welcomeBinding;
    }

    /**
     * Clears only the given bits, because ANDing with the complement keeps every other bit;
     * visibility 0x2010 with flag 0x10 becomes 0x2000.
     */
    public final void clearSystemUiFlags(int flag) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(~flag & decorView.getSystemUiVisibility());
    }

    @Override
    public final void setLightNavigationBars(boolean apply) {
        if (apply) {
            Window window = this.window;
            // Drop the translucent navigation flag and let the window draw the bar background.
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            // ORing keeps any visibility bits already set elsewhere.
            decorView.setSystemUiVisibility(0x00000010 | decorView.getSystemUiVisibility());
            return;
        }
        // Turning the light bar off only removes its visibility bit; the window flags changed when
        // it was turned on stay as they are.
        clearSystemUiFlags(0x00000010);
    }

    @Override
    public final void setLightStatusBars(boolean apply) {
        if (apply) {
            Window window = this.window;
            // Drop the translucent status flag and let the window draw the bar background.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(0x00002000 | decorView.getSystemUiVisibility());
            return;
        }
        clearSystemUiFlags(0x00002000);
    }

    @Override
    public final void showIme() {
        // Walks every type bit; only the IME bit (8) is requested here.
        int behavior =
                1;
        // behavior takes 1, 2, 4 up to 256, nine passes in all; the mask test against 8 passes
        // only on the fourth pass, so show is called once.
        while (behavior <= 256) {
            if ((8 & behavior) != 0) {
                if (behavior != 1) {
                    if (behavior != 2) {
                        if (behavior == 8) {
                            ((WelcomeBinding) this.compat.impl).show();
                        }
                    } else {
                        clearSystemUiFlags(0x00000002);
                    }
                } else {
                    clearSystemUiFlags(0x00000004);
                    this.window.clearFlags(1024);
                }
            }
            behavior <<= 1;
        }
    }
}
