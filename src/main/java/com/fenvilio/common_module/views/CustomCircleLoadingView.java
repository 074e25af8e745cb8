/*
 * Draws a spinner of up to two concentric arcs centred in the view, each rotating its start angle
 * while its sweep grows and shrinks. Four repeating ValueAnimators, created together by
 * startAnimations, supply the angles. onDraw creates them on the first frame if needed, reads
 * their current values, draws, and calls invalidate while any still runs, so each frame requests
 * the next. The attribute constructors read radii, border widths, colours and single mode before
 * initPaints, because the paints copy stroke width and colour when built. Detaching cancels the
 * animators and reattaching restarts them.
 */
package com.fenvilio.common_module.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fenvilio.common_module.R;

public class CustomCircleLoadingView extends View {

    private static final int defaultOuterColor = Color.parseColor("#9B9B9B");

    private static final int defaultInnerColor = Color.parseColor("#9B9B9B");

    private float outerStartAngle = 0;

    private float outerSweepAngle = 0;

    private float innerStartAngle = 0;

    private float innerSweepAngle = 0;

    /**
     * When true, initPaints builds no inner paint, so only the outer arc is drawn although the
     * inner animators still run.
     */
    private boolean single = false;

    /**
     * Radii and border widths are in pixels, and onDraw may shrink both radii to fit the view.
     */
    private int outerRadius = 54;

    private int innerRadius = 30;

    private int outerBorderWidth = 10;

    private int innerBorderWidth = 10;

    private int outerColor = defaultOuterColor;

    private int innerColor = defaultInnerColor;

    private Paint outerPaint;

    private Paint innerPaint;

    private ValueAnimator outerStartAnimator;

    private ValueAnimator outerSweepAnimator;

    private ValueAnimator innerStartAnimator;

    private ValueAnimator innerSweepAnimator;

    public CustomCircleLoadingView(Context context) {
        super(context);
        initPaints();
    }

    public CustomCircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes keep the field defaults, except the colours, which fall back to black
        // and red rather than the grey that only the one-argument constructor keeps.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleLoadingView, defStyleAttr, 0);
        single = a.getBoolean(R.styleable.CustomCircleLoadingView_single, false);
        outerRadius = a.getDimensionPixelSize(R.styleable.CustomCircleLoadingView_outer_circle_radius, outerRadius);
        innerRadius = a.getDimensionPixelSize(R.styleable.CustomCircleLoadingView_inner_circle_radius, innerRadius);
        outerBorderWidth = a.getDimensionPixelSize(R.styleable.CustomCircleLoadingView_outer_circle_border_width, outerBorderWidth);
        innerBorderWidth = a.getDimensionPixelSize(R.styleable.CustomCircleLoadingView_inner_circle_border_width, innerBorderWidth);
        outerColor = a.getColor(R.styleable.CustomCircleLoadingView_outer_circle_color, Color.BLACK);
        innerColor = a.getColor(R.styleable.CustomCircleLoadingView_inner_circle_color, Color.RED);
        a.recycle();

        initPaints();
    }

    /**
     * Returns an animator that is already started, so getAnimatedValue can be read at once; each
     * 2000 ms cycle repeats forever.
     */
    private ValueAnimator createSweepAnimator(float... values) {
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(values);
        sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnimator.setDuration(2000);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.start();
        return sweepAnimator;
    }

    private ValueAnimator createRotateAnimator(float... values) {
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(values);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        return rotateAnimator;
    }

    /**
     * In single mode innerPaint stays null, and onDraw checks for that before drawing the inner
     * arc.
     */
    private void initPaints(){
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerBorderWidth);
        outerPaint.setColor(outerColor);

        if(!single) {
            innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerPaint.setStyle(Paint.Style.STROKE);
            innerPaint.setStrokeWidth(innerBorderWidth);
            innerPaint.setColor(innerColor);
        }
    }

    /**
     * Each animator is null-checked because this can run on detach before startAnimations has
     * created any of them.
     */
    public void stopAnimations() {
        if (outerStartAnimator != null) {
            outerStartAnimator.cancel();
        }

        if (outerSweepAnimator != null) {
            outerSweepAnimator.cancel();
        }

        if (innerStartAnimator != null) {
            innerStartAnimator.cancel();
        }

        if (innerSweepAnimator != null) {
            innerSweepAnimator.cancel();
        }
    }

    /**
     * Returns false until all four animators exist, so a view that has never drawn reports false.
     */
    public boolean isAnimating() {
        return outerSweepAnimator != null && outerStartAnimator != null && innerSweepAnimator != null && innerStartAnimator != null && (outerSweepAnimator.isRunning() || outerStartAnimator.isRunning() || innerSweepAnimator.isRunning() || innerStartAnimator.isRunning());
    }

    /**
     * All four animators are created in one call, which lets other methods test outerStartAnimator
     * alone to know whether they exist.
     */
    public void startAnimations() {
        if (outerStartAnimator == null) {
            // Both rotations cover 720 degrees per cycle: the outer from -90 (twelve o'clock,
            // since Canvas angles run clockwise from three o'clock) to 630, the inner from 90 to
            // 810, so the two arcs start on opposite sides.
            outerStartAnimator = createRotateAnimator(-90F, 630F);
        } else {
            outerStartAnimator.start();
        }

        if (outerSweepAnimator == null) {
            // The sweep keyframes rise from 0 to 240 degrees and fall back symmetrically, so each
            // cycle begins and ends with an empty arc.
            outerSweepAnimator = createSweepAnimator(new float[] { 0.0F, 90.0F, 150.0F, 180.0F, 210.0F, 240.0F, 210.0F, 180.0F, 150.0F, 90.0F, 0.0F });
        } else {
            outerSweepAnimator.start();
        }

        if (innerStartAnimator == null) {
            innerStartAnimator = createRotateAnimator(90F, 810F);
        } else {
            innerStartAnimator.start();
        }

        if (innerSweepAnimator == null) {
            innerSweepAnimator = createSweepAnimator(new float[] { 0.0F, 90.0F, 150.0F, 180.0F, 210.0F, 240.0F, 210.0F, 180.0F, 150.0F, 90.0F, 0.0F });
        } else {
            innerSweepAnimator.start();
        }
    }

    /**
     * Animators that already ran start again when the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Testing this one animator is enough because startAnimations creates all four together.
        if (outerStartAnimator != null) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Shrinks the outer radius to half the smaller side when its diameter does not fit, and
        // clamps the inner radius to it. For example, width 80, height 200 and radius 54 give a
        // diameter of 108, which exceeds 80, so outerRadius becomes 40 and innerRadius 30 is kept.
        // The fields are overwritten, so a later larger size keeps the smaller radius.
        if (width < (outerRadius << 1) && width <= height) {
            outerRadius = width / 2;

            if(innerRadius > outerRadius)
                innerRadius = outerRadius;

        } else if (height < (outerRadius << 1) && height < width) {
            outerRadius = height / 2;

            if(innerRadius > outerRadius)
                innerRadius = outerRadius;
        }

        RectF outerCircle = new RectF();
        outerCircle.set(width / 2 - outerRadius, height / 2 - outerRadius, width / 2 + outerRadius, height / 2 + outerRadius);

        RectF innerCircle = new RectF();
        innerCircle.set(width / 2 - innerRadius, height / 2 - innerRadius, width / 2 + innerRadius, height / 2 + innerRadius);

        // The first frame creates the animators, and the reads below need them to be non-null.
        if (outerStartAnimator == null) {
            startAnimations();
        }

        outerSweepAngle = ((Float)outerSweepAnimator.getAnimatedValue()).floatValue();
        outerStartAngle = ((Float)outerStartAnimator.getAnimatedValue()).floatValue();
        innerSweepAngle = ((Float)innerSweepAnimator.getAnimatedValue()).floatValue();
        innerStartAngle = ((Float)innerStartAnimator.getAnimatedValue()).floatValue();

        canvas.drawArc(outerCircle, outerStartAngle, outerSweepAngle, false, outerPaint);
        // in single mode there is no inner paint
        if (innerPaint != null) {
            canvas.drawArc(innerCircle, innerStartAngle, innerSweepAngle, false, innerPaint);
        }

        // Another frame is requested only while an animator runs, so after stopAnimations the last
        // drawn angles stay on screen.
        if (outerSweepAnimator.isRunning() || outerStartAnimator.isRunning() || innerSweepAnimator.isRunning() || innerStartAnimator.isRunning()) {
            invalidate();
        }
    }
}
