/*
 * Reads, writes and compares one of four view accessibility properties, chosen by kind: 0 is
 * screen-reader focusable, 1 pane title, 2 state description, and any other value heading. The
 * constructor stores its other arguments in inherited fields, and the overridden H, f and g each
 * switch on kind to pick the matching helper call and value type.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAccessor
        extends com.google.crypto.tink.shaded.protobuf.m_2 {

    public final int kind;

    public ViewPropertyAccessor(int key, Class type, int minVersion, int changeType, int kind) {
        super();
        this.kind = kind;
        this.N = key;
        this.Q = type;
        this.P = minVersion;
        this.O = changeType;
    }

    /**
     * Returns true when the values differ. For the Boolean kinds, null counts as false, so null
     * against Boolean.FALSE gives false; the text kinds use TextUtils.equals, which treats two
     * nulls as equal.
     */
    @Override
    public final boolean H(Object oldValue, Object newValue) {
        switch (this.kind) {
            case 0:
                boolean valueBool = oldValue != null && (Boolean) oldValue;
                boolean valueObj2Bool = newValue != null && (Boolean) newValue;
                return valueBool != valueObj2Bool;
            case 1:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            case 2:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default:
                boolean valueBool2 = oldValue != null && (Boolean) oldValue;
                boolean valueObj2Bool2 = newValue != null && (Boolean) newValue;
                return valueBool2 != valueObj2Bool2;
        }
    }

    @Override
    public final Object f(View view) {
        switch (this.kind) {
            case 0:
                return ViewTagHelper.isScreenReaderFocusable(view);
            case 1:
                return ViewTagHelper.getAccessibilityPaneTitle(view);
            case 2:
                return ViewTextHelper.getStateDescription(view);
            default:
                return ViewTagHelper.isAccessibilityHeading(view);
        }
    }

    /**
     * The value is cast to Boolean or CharSequence by kind, so a value of the other type throws
     * ClassCastException.
     */
    @Override
    public final void g(View view, Object value) {
        switch (this.kind) {
            case 0:
                ViewTagHelper.setScreenReaderFocusable(view, (Boolean) value);
                return;
            case 1:
                ViewTagHelper.setAccessibilityPaneTitle(view, (CharSequence) value);
                return;
            case 2:
                ViewTextHelper.setStateDescription(view, (CharSequence) value);
                return;
            default:
                ViewTagHelper.setAccessibilityHeading(view, (Boolean) value);
                return;
        }
    }
}
