/*
 * Draws a scanner viewfinder: a dim mask covers the whole view, a rounded rectangle is cut out of
 * its center, a thin stroke outlines the hole, and four corner brackets are drawn at its corners.
 * The cutout size comes from width and height fractions of the view plus a corner radius in dp. A
 * reversing ValueAnimator runs from construction, starts again on attach and is cancelled on
 * detach. onDraw turns animationFraction into the brackets' alpha, so the brackets pulse between
 * partial and full opacity.
 */
package com.jaldaren.paymon.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.pairing.ViewfinderAnimListener;

import com.jaldaren.paymon.R;

public final class ViewfinderOverlay extends View {
    public static final int DEFAULT_STATE = 0;
    public final ValueAnimator animator;
    /**
     * onDraw maps this value from 0..1 to a bracket alpha of 160..255.
     */
    public float animationFraction;
    public float cutoutCornerRadiusDp;
    public float cutoutHeightFraction;
    public float cutoutWidthFraction;
    public final PorterDuffXfermode clearXfermode;
    public final Paint cornerPaint;
    public final Paint cutoutStrokePaint;
    public final Paint maskPaint;

    public ViewfinderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Flag 1 is ANTI_ALIAS_FLAG, so the mask, the stroke and the brackets all get smooth
        // edges.
        Paint paint = new Paint(1);
        paint.setColor(ContextCompat.getColor(context, R.color.pos_scanner_dim_background));
        this.maskPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        // Widths are given in dp and converted to pixels: at a density of 2.0 the outline is 6 px
        // and the brackets below are 10 px.
        paint2.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint2.setColor(ContextCompat.getColor(context, R.color.pos_scanner_frame_stroke));
        this.cutoutStrokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(5 * context.getResources().getDisplayMetrics().density);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setColor(ContextCompat.getColor(context, R.color.pos_accent));
        this.cornerPaint = paint3;
        new Path();
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // Repeat count -1 is infinite and repeat mode 2 is REVERSE, so the value sweeps 0 to 1 to
        // 0 with each leg taking 1500 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(1500L);
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(2);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new ViewfinderAnimListener(this, 0));
        this.animator = ofFloat;
        this.cutoutWidthFraction = 0.68f;
        this.cutoutHeightFraction = 0.34f;
        this.cutoutCornerRadiusDp = 16.0f;
        // Layer type 1 is software, so the view draws into its own bitmap; the CLEAR drawing in
        // onDraw then leaves transparent pixels that show the content behind the view.
        setLayerType(1, null);
        this.animator.addUpdateListener(new ViewfinderAnimListener(this, 1));
        this.animator.start();
    }

    /**
     * Moves the start point inward by half the stroke width so the outer edge of the round cap
     * meets the cutout edge, then draws one arm horizontally and one vertically toward the inside
     * of the cutout. Example: a 10 px stroke at a top-left corner (100, 200) starts both arms at
     * (105, 205).
     */
    public final void drawCornerBracket(Canvas canvas, float cx, float cy, float armLength, boolean isLeft, boolean isTop) {
        float horizontalDirection = isLeft ? 1.0f : -1.0f;
        float verticalDirection = !isTop ? -1.0f : 1.0f;
        float arrowCenterX = cx + (this.cornerPaint.getStrokeWidth() * horizontalDirection) / 2.0f;
        float arrowCenterY = cy + (this.cornerPaint.getStrokeWidth() * verticalDirection) / 2.0f;
        canvas.drawLine(arrowCenterX, arrowCenterY, arrowCenterX + (horizontalDirection * armLength), arrowCenterY, this.cornerPaint);
        canvas.drawLine(arrowCenterX, arrowCenterY, arrowCenterX, arrowCenterY + (verticalDirection * armLength), this.cornerPaint);
    }

    public final float getCutoutCornerRadiusDp() {
        return this.cutoutCornerRadiusDp;
    }

    public final float getCutoutHeightFraction() {
        return this.cutoutHeightFraction;
    }

    public final float getCutoutWidthFraction() {
        return this.cutoutWidthFraction;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ValueAnimator valueAnimator = this.animator;
        // The constructor already started the animator, so this only restarts it after
        // onDetachedFromWindow cancelled it.
        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Skips drawing before layout has given the view a size.
        if (viewWidth == 0.0f || viewHeight == 0.0f) {
            return;
        }
        float cutoutWidth = getWidth() * this.cutoutWidthFraction;
        // Height is capped at the width so the cutout is never taller than it is wide. Example: on
        // 1080 by 1920 the width is 734.4 and the height is min(652.8, 734.4) = 652.8, centered at
        // left 172.8 and top 633.6.
        float cutoutHeight = Math.min(getHeight() * this.cutoutHeightFraction, cutoutWidth);
        float cutoutLeft = (getWidth() - cutoutWidth) / 2.0f;
        float cutoutTop = (getHeight() - cutoutHeight) / 2.0f;
        float cutoutRight = cutoutLeft + cutoutWidth;
        float cutoutBottom = cutoutTop + cutoutHeight;
        float cornerRadiusPx = this.cutoutCornerRadiusDp * getResources().getDisplayMetrics().density;
        RectF cutoutRect = new RectF(cutoutLeft, cutoutTop, cutoutRight, cutoutBottom);
        float verticalRingWidth = viewHeight - 0.0f;
        canvas.drawRect(0.0f, 0.0f, getWidth() - 0.0f, verticalRingWidth, this.maskPaint);
        // The CLEAR mode has to be reset right after the cutout is drawn; otherwise the next
        // frame's full-view rectangle would erase the whole mask.
        this.maskPaint.setXfermode(this.clearXfermode);
        canvas.drawRoundRect(cutoutRect, cornerRadiusPx, cornerRadiusPx, this.maskPaint);
        this.maskPaint.setXfermode(null);
        // The outline is drawn after the clearing so that it is not erased.
        canvas.drawRoundRect(cutoutRect, cornerRadiusPx, cornerRadiusPx, this.cutoutStrokePaint);
        // Example: a fraction of 0.5 gives 95 * 0.5 + 160 = 207.5, which truncates to 207.
        this.cornerPaint.setAlpha((int) ((95 * this.animationFraction) + 160));
        float bracketArmLength = cutoutWidth * 0.18f;
        float left = cutoutLeft + 0.0f;
        float top = cutoutTop + 0.0f;
        drawCornerBracket(canvas, left, top, bracketArmLength, true, true);
        float right = cutoutRight - 0.0f;
        drawCornerBracket(canvas, right, top, bracketArmLength, false, true);
        float bottom = cutoutBottom - 0.0f;
        drawCornerBracket(canvas, left, bottom, bracketArmLength, true, false);
        drawCornerBracket(canvas, right, bottom, bracketArmLength, false, false);
    }

    public final void setAnimationEnabled(boolean enabled) {
        ValueAnimator valueAnimator = this.animator;
        // Pausing and resuming keep the animator's position. When the animator is neither paused
        // nor running it starts again from the beginning, and disabling an animator that is not
        // running does nothing.
        if (enabled && valueAnimator.isPaused()) {
            valueAnimator.resume();
        } else if (enabled && !valueAnimator.isRunning()) {
            valueAnimator.start();
        } else if (!enabled && valueAnimator.isRunning()) {
            valueAnimator.pause();
        }
    }

    public final void setCornerColor(int color) {
        // setColor also replaces the paint's alpha, but onDraw sets the alpha again on every
        // frame, so the alpha part of the given color has no effect.
        this.cornerPaint.setColor(color);
        invalidate();
    }

    public final void setCutoutCornerRadiusDp(float f) {
        // This setter and the two fraction setters below do not invalidate the view, so the new
        // value shows only on the next draw.
        this.cutoutCornerRadiusDp = f;
    }

    public final void setCutoutHeightFraction(float f) {
        this.cutoutHeightFraction = f;
    }

    public final void setCutoutWidthFraction(float f) {
        this.cutoutWidthFraction = f;
    }
}
