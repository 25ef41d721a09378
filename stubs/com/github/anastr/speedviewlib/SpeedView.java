// Small working replacement for the gauge library (not served by any registry): a dial from 0
// to its maximum, with a needle that points at the current value.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {
    private static final float START_ANGLE = 135, SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxSpeed = 100;
    private float speed;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    /** Moves the needle to that value, held within 0 and the maximum. */
    public void speedTo(float speed) {
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), START_ANGLE, SWEEP, false, paint);
        double angle = Math.toRadians(START_ANGLE + SWEEP * speed / maxSpeed);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
    }
}
