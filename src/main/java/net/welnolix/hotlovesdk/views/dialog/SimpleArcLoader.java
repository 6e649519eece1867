/*
 * Draws a 270-degree arc whose start angle comes from the clock. While attached to a window, each
 * draw asks for another on the next animation frame, so the arc spins without an animator. The
 * colour and stroke width come from an ArcConfiguration.
 */
package net.welnolix.hotlovesdk.views.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * 旋转的圆弧加载动画
 */
public class SimpleArcLoader extends View {

    public enum STYLE {
        SIMPLE_ARC
    }

    // 转一圈的时间
    private static final long ROUND_DURATION = 1000;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private boolean mAttached;

    public SimpleArcLoader(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.GRAY);
        // These defaults match ArcConfiguration's grey and 3 dp, so a loader that is never
        // configured looks the same as one that is.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * SIMPLE_ARC is the only style: one arc in the first configured colour.
     */
    void setConfiguration(ArcConfiguration configuration) {
        // The array must not be empty. ArcConfiguration's setter ignores empty arrays, so its
        // getter never returns one.
        mPaint.setColor(configuration.getColors()[0]);
        mPaint.setStrokeWidth(configuration.getArcWidth());
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setting the flag and invalidating restarts the redraw loop each time the view is
        // attached again.
        mAttached = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the redraw loop started in onDraw.
        mAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the rectangle by half the stroke width keeps the whole stroke inside the
        // padded bounds rather than clipped at the edge.
        float half = mPaint.getStrokeWidth() / 2;
        mArcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // 角度由时间决定，每帧重绘一次
        float startAngle = (SystemClock.uptimeMillis() % ROUND_DURATION) * 360f / ROUND_DURATION;
        // At uptime 12250 ms the remainder is 250, which gives a start angle of 250 × 360 / 1000 =
        // 90 degrees. The angle grows by one full turn each second.
        canvas.drawArc(mArcRect, startAngle, SWEEP_ANGLE, false, mPaint);
        // Once detached, no next frame is requested, so drawing stops after this frame.
        if (mAttached) {
            postInvalidateOnAnimation();
        }
    }
}
