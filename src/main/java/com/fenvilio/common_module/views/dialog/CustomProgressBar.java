/*
 * Sizes start from dp defaults converted by DisplayUtils, and XML attributes then override the
 * height, border width, radius and colours. Width always comes from the measured width.
 * setCurrentProgress stores the value and calls postInvalidate, so it can be called from threads
 * other than the UI thread. onDraw paints the fill first and strokes the rounded border over it.
 */
package com.fenvilio.common_module.views.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenvilio.common_module.R;
import app.util.DisplayUtils;

/**
 * Draws a bordered bar filled in proportion to currentProgress out of 100. Every constructor builds
 * the paints.
 */
public class CustomProgressBar extends View {
    private final String logTag = "HProgressBar";

    private int borderColor = 0xFFFFFFFF;
    private int fillColor = 0xFFFF0000;

    private int width = 100;
    private int height = 24;
    private int borderWidth = 4;
    private int spacing = 19;
    private int radius = 7;


    private Paint borderPaint;
    private Paint fillPaint;

    private float maxProgress = 100f;
    private float currentProgress = 0f;

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;

        postInvalidate();
    }

    public CustomProgressBar(Context context) {
        this(context, null);

        Log.d(logTag, "HProgressBar: 1");
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        Log.d(logTag, "HProgressBar: 2");
    }

    /**
     * The shorter constructors chain here, so their log calls run only after all setup is done.
     */
    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(logTag, "HProgressBar: 3");

        // The order matters: dp defaults first, then attributes override them, then the paints
        // copy the final colour and border width.
        initDimensions(context);
        readAttributes(attrs);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
    }

    private void initDimensions(Context context) {
        width = DisplayUtils.dpToPx(context, 110);
        height = DisplayUtils.dpToPx(context, 28);
        borderWidth = DisplayUtils.dpToPx(context, 4);
        radius = DisplayUtils.dpToPx(context, 7);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);

        borderColor = styledAttr.getColor(R.styleable.CustomProgressBar_border_color, borderColor);
        fillColor = styledAttr.getColor(R.styleable.CustomProgressBar_fill_color, fillColor);

        // getDimension returns pixels as a float and the cast truncates, so 27.6 becomes 27; width
        // has no attribute and is set by onMeasure.
        height = (int) styledAttr.getDimension(R.styleable.CustomProgressBar_height, height);
        borderWidth = (int) styledAttr.getDimension(R.styleable.CustomProgressBar_border_width, borderWidth);
        radius = (int) styledAttr.getDimension(R.styleable.CustomProgressBar_radius, radius);
        styledAttr.recycle();

        Log.i("zsw", "height " + height + ", width " + width + ", border width " + borderWidth + ", radius " + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill spans the width inside both borders. For example, width 300, border 12 and
        // progress 50 give 0.5 × 276 = 138, so the fill runs from x 12 to 150, and from y 12 down
        // to height minus 12.
        float fillWidth = (currentProgress / maxProgress) * (width - borderWidth * 2);
        float fillHeight = height - borderWidth;

        RectF fillRect = new RectF(borderWidth, borderWidth,
                borderWidth + fillWidth, fillHeight);
        canvas.drawRoundRect(fillRect, 0, 0, fillPaint);

        // The border is inset by half the stroke because a stroke is centred on its path, which
        // keeps the whole border inside the view.
        RectF rect = new RectF(borderWidth / 2,
                borderWidth / 2,
                width - borderWidth / 2,
                height - borderWidth / 2);

        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec size whatever its mode and ignores the height spec, so the bar is always
        // exactly height pixels tall.
        width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
