/*
 * Holds the latest waveform capture, converts each unsigned byte to a value from -1 to 1, and
 * draws the samples as a connected line. Subclasses reuse bytes, paint and sample() and replace
 * onDraw.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the last captured waveform as a line across the view.
 */
public class VisualizerView extends View {
    /**
     * Null until the first capture arrives; every onDraw checks for it.
     */
    protected byte[] bytes;
    /**
     * Subclasses change this colour in their own constructors.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0, 200, 255));
        paint.setStrokeWidth(3f);
    }

    /**
     * Takes one capture of 8-bit unsigned samples, 128 being silence.
     */
    public void updateVisualizer(byte[] bytes) {
        this.bytes = bytes;
        // Schedules a redraw so that onDraw runs with the new bytes.
        invalidate();
    }

    /**
     * The sample at index i, from -1 to 1.
     */
    protected float sample(int i) {
        // & 0xFF turns the signed byte into 0 to 255. A byte of 0 gives -1, a byte of -128 (0x80)
        // gives 0, and a byte of -1 (0xFF) gives 127/128.
        return ((bytes[i] & 0xFF) - 128) / 128f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        // There are length - 1 gaps, so the last sample lands on the right edge.
        float stepX = getWidth() / (float) (bytes.length - 1);
        float middle = getHeight() / 2f;
        for (int i = 0; i < bytes.length - 1; i++) {
            // Each segment joins sample i to sample i + 1. A value of 1 is drawn at the top and -1
            // at the bottom.
            canvas.drawLine(i * stepX, middle - sample(i) * middle, (i + 1) * stepX, middle - sample(i + 1) * middle, paint);
        }
    }
}
