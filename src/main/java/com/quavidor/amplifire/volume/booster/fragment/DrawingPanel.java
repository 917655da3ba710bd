/*
 * Draws the waveform in one of three forms chosen by style % 3, in a colour whose hue comes from
 * the style number. On attach, the panel takes over the shared waveform capture through
 * PlayerPagerFragment.updateVisualizer, so any capture feeding another view stops.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A full-view visualizer of the player's waveform. The style number picks the colour and whether
 * the waveform is drawn as a line, as bars from the middle, or as dots.
 */
public class DrawingPanel extends VisualizerView {
    private int style;

    /**
     * The two offsets and the full-screen flag are part of the callers' form; the panel always
     * fills its view.
     */
    public DrawingPanel(Context context, int style, int offsetX, int offsetY, boolean fullScreen) {
        super(context);
        this.style = style;
        // Replaces the colour set by the superclass. The hue is style × 40 mod 360: style 10 gives
        // 400 % 360 = 40, and style 16 gives 640 % 360 = 280.
        paint.setColor(Color.HSVToColor(new float[]{style * 40 % 360, 0.8f, 1f}));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Releases whatever capture is running and starts a new one that feeds this panel.
        PlayerPagerFragment.updateVisualizer(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A remainder of 0 (styles 12 and 15, for example) falls back to the superclass's
        // connected line.
        if (bytes == null || style % 3 == 0) {
            super.onDraw(canvas);
            return;
        }
        // Divides by the full length, unlike the superclass, so every sample gets its own x
        // position and the last one stops one step short of the right edge.
        float stepX = getWidth() / (float) bytes.length;
        float middle = getHeight() / 2f;
        for (int i = 0; i < bytes.length; i++) {
            // A sample of 1 reaches the top (y = 0), 0 sits on the middle line, and -1 reaches the
            // bottom.
            float y = middle - sample(i) * middle;
            if (style % 3 == 1) {
                canvas.drawLine(i * stepX, middle, i * stepX, y, paint);
            } else {
                canvas.drawCircle(i * stepX, y, 3f, paint);
            }
        }
    }
}
