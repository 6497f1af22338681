// Stands in for AndroidX core's ViewCompat.AccessibilityViewProperty: the base of ViewPropertyAccessor (tag key, type, framework minimum SDK, change type; get/set/compare).
package com.google.crypto.tink.shaded.protobuf;

import android.view.View;

public abstract class m_2 {
    /** The view tag key that holds the value below the framework minimum. */
    public int N;

    /** The accessibility content-change type reported when the value changes. */
    public int O;

    /** The first SDK level whose framework holds the property. */
    public int P;

    /** The type of the value. */
    public Class Q;

    /** Whether newValue differs from oldValue enough to be stored. */
    public abstract boolean H(Object oldValue, Object newValue);

    /** Reads the value from the framework. */
    public abstract Object f(View view);

    /** Writes the value to the framework. */
    public abstract void g(View view, Object value);
}
