/*
 * The constructor styles two round-capped stroke paints; setProgress clamps and redraws, and
 * onDraw paints the whole track, then the filled part, on the same oval.
 */
package com.ym.ykq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge: a 240° track open at the bottom and a filled part for the progress 0..100, matching
 * the 60..300° marker the screens rotate over it.
 */
public class ArcProgressBar extends View {
    /**
     * Android angles run clockwise from 3 o'clock: starting at 150° and sweeping 240° ends at 30°,
     * leaving a 120° gap at the bottom.
     */
    private static final float START = 150f, SWEEP = 240f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels.
        float stroke = 12 * context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{track, bar}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(0xFFDDE3EC);
        bar.setColor(0xFF1E6FD9);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 gives 100 and -5 gives 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = track.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the round caps inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, START, SWEEP, false, track);
        // Progress 50 sweeps 240 * 50 / 100 = 120°.
        canvas.drawArc(oval, START, SWEEP * progress / 100, false, bar);
    }
}
