package chip;

import X1.R5;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import t2.h;
import t2.i_2;

/**
 * The type selects the target: 0 means a Chip, and any other value means an i_2 helper. Both
 * callbacks switch on it and cast the target to match.
 */
public final class ChipFontCallback extends R5 {
    public final Object target;
    public final int type;

    public ChipFontCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // X1.R5
    public final void a(int reason) {
        // Type 0 ignores this callback. Other types set the helper's d flag, then refresh and
        // redraw the delegate only when e yields one.
        switch (this.type) {
            case 0:
                return;
            default:
                i_2 helper = (i_2) this.target;
                helper.d = true;
                h delegate = (h) helper.e.get();
                if (delegate != null) {
                    ChipDrawable chipDrawable = (ChipDrawable) delegate;
                    chipDrawable.z();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override // X1.R5
    public final void b(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (this.type) {
            case 0:
                // Setting the text again, then requesting layout and invalidating, makes the chip
                // re-measure and redraw.
                ChipDrawable chipDrawable = ((Chip) this.target).R;
                ((Chip) this.target).setText(chipDrawable.q1 ? chipDrawable.r0 : ((Chip) this.target).getText());
                ((Chip) this.target).requestLayout();
                ((Chip) this.target).invalidate();
                return;
            default:
                // When this flag is true, non-zero types do nothing.
                if (fontResolvedSynchronously) {
                    return;
                }
                i_2 helper = (i_2) this.target;
                helper.d = true;
                h delegate = (h) helper.e.get();
                if (delegate != null) {
                    ChipDrawable chipDrawable2 = (ChipDrawable) delegate;
                    chipDrawable2.z();
                    chipDrawable2.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
