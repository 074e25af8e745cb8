/*
 * Draws a fixed viewfinder: a centred square two thirds of the view's shorter side, with
 * translucent black over everything outside it and a white outline on the square. drawViewfinder
 * only asks for a redraw, and the geometry is worked out again from the current size on each draw.
 */
package com.fenvilio.jkwwt.zxing.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewfinder laid over the camera preview: a square frame in the middle with the rest dimmed.
 */
public final class ScanView extends View {
    private final Paint paint = new Paint();

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws the viewfinder, as when a scan (re)starts.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For a 1080x1920 view, side = 720, left = 180 and top = 600. Multiplying before dividing
        // keeps 1080*2/3 at exactly 720.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // The four bands tile the outside of the square without overlapping, so the dim is laid
        // down only once everywhere: full-width bands above and below, and left and right strips
        // at the square's height.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        // A stroke is centred on the rectangle's edge, so half of the 4-pixel line falls inside
        // the square.
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
