package chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import o0.i_2;

public final class ChipAccessibilityHelper extends w0.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override // w0.b_2
    public final void l(ArrayList arrayList) {
        // Virtual view 0 is always listed. View 1 is listed only when c() holds, the drawable's x0
        // is set and U is non-null.
        boolean closeIconVisible = false;
        arrayList.add(0);
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.R;
            if (chipDrawable != null && chipDrawable.x0) {
                closeIconVisible = true;
            }
            // Virtual view 1 is the close icon
            if (closeIconVisible && chip.U != null) {
                arrayList.add(1);
            }
        }
    }

    @Override // w0.b_2
    public final void o(int virtualViewId, i_2 node) {
        AccessibilityNodeInfo info = node.a;
        Rect rect;
        // The close icon uses its own description if one is set. Otherwise it uses a formatted
        // resource string that takes the chip text, or an empty string when there is no text.
        if (virtualViewId == 1) {
            CharSequence str = "";
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                // format string for the close icon's description
                int resId = 2131755255;
                Object[] formatArgs = new Object[1];
                if (!TextUtils.isEmpty(text)) {
                    str = text;
                }
                formatArgs[0] = str;
                // Trimming removes edge whitespace the format leaves when the text argument is
                // empty.
                info.setContentDescription(context.getString(resId, formatArgs).trim());
            }
            info.setBoundsInParent(Chip.a(chip));
            node.b(o0.d_2.e);
            info.setEnabled(chip.isEnabled());
        } else {
            // Any id other than 1 gets an empty description and the shared Chip.m0 bounds.
            info.setContentDescription("");
            rect = Chip.m0;
            info.setBoundsInParent(rect);
        }
    }
}
