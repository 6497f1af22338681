package app.pairing;

import android.animation.ValueAnimator;

import com.jaldaren.paymon.ui.ViewfinderOverlay;

/**
 * The viewfinder's two animator listeners, picked by variant: 0 stores the animated fraction that
 * onDraw reads for the bracket alpha, 1 redraws the view with it.
 */
public final class ViewfinderAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewfinderOverlay view;
    public final int variant;

    public ViewfinderAnimListener(ViewfinderOverlay view, int variant) {
        this.view = view;
        this.variant = variant;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.variant == 0) {
            this.view.animationFraction = (Float) animation.getAnimatedValue();
        } else {
            this.view.invalidate();
        }
    }
}
