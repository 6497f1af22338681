// Stands in for AndroidX core's ViewCompat API-30 accessor of the state description; hands on to ViewCompat.
package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;

final class ViewTextHelper {
    private ViewTextHelper() {
    }

    static CharSequence getStateDescription(View view) {
        return ViewCompat.getStateDescription(view);
    }

    static void setStateDescription(View view, CharSequence value) {
        ViewCompat.setStateDescription(view, value);
    }
}
