package common;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeAttributeResolver {
    public static int resolveResourceId(Context context, int i) {
        // Reads the attribute from the Animation_Activity style, not the context's current theme.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        // Gives -1 when the style does not define the attribute.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // The value is read first; a recycled TypedArray must not be used again.
        obtainStyledAttributes.recycle();
        return resourceId;
    }
}
