/*
 * Sets or clears one system bar appearance bit with setSystemBarsAppearance, whose second argument
 * is the mask of bits to change.
 */
package app.ui;

import android.view.WindowInsetsController;

public abstract class WindowAppearance {

    /**
     * Passing 0 as the value with a mask clears just those bits and leaves the other appearance
     * bits alone.
     */
    public static void clearLightNavigationBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightStatusBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(16, 16);
    }

    public static void setLightStatusBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8, 8);
    }
}
