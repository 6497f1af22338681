// Stands in for AndroidX core's ViewCompat API-28 accessors of ViewPropertyAccessor's properties; hands on to ViewCompat.
package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;

final class ViewTagHelper {
    private ViewTagHelper() {
    }

    static Boolean isScreenReaderFocusable(View view) {
        return ViewCompat.isScreenReaderFocusable(view);
    }

    static void setScreenReaderFocusable(View view, Boolean value) {
        ViewCompat.setScreenReaderFocusable(view, value != null && value);
    }

    static CharSequence getAccessibilityPaneTitle(View view) {
        return ViewCompat.getAccessibilityPaneTitle(view);
    }

    static void setAccessibilityPaneTitle(View view, CharSequence value) {
        ViewCompat.setAccessibilityPaneTitle(view, value);
    }

    static Boolean isAccessibilityHeading(View view) {
        return ViewCompat.isAccessibilityHeading(view);
    }

    static void setAccessibilityHeading(View view, Boolean value) {
        ViewCompat.setAccessibilityHeading(view, value != null && value);
    }
}
