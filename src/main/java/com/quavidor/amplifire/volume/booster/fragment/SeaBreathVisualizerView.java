/*
 * Turns each waveform capture into one circle at the centre whose radius grows with the peak
 * sample. Nothing is drawn before the first capture.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A circle in the middle of the view that swells with the loudness of the capture, like a
 * breathing sea.
 */
public class SeaBreathVisualizerView extends VisualizerView {

    public SeaBreathVisualizerView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0, 150, 200));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null) {
            return;
        }
        float loudness = 0;
        for (int i = 0; i < bytes.length; i++) {
            loudness = Math.max(loudness, Math.abs(sample(i)));
        }
        // The radius runs from 20 % of half the shorter side, for silence, to the full half side,
        // for a full-scale peak. In a 400×600 view with a peak of 0.5, the radius is 200 × (0.2 +
        // 0.4) = 120.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.2f + 0.8f * loudness), paint);
    }
}
