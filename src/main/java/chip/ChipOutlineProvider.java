/*
 * Supplies a view's outline from the chip's own drawable, so the platform draws shadow and
 * clipping from the chip's actual shape.
 */
package chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        // With no drawable yet, alpha zero leaves the outline fully transparent, so no shadow is
        // cast.
        if (chipDrawable == null) {
            outline.setAlpha(0.0f);
            return;
        }
        chipDrawable.getOutline(outline);
    }
}
