/*
 * An avatar that pulses, scaling up and back once for each startAnim call. One animator is created
 * lazily and reused for every pulse. Detaching cancels it and puts the scale back to normal.
 */
package net.welnolix.hotlovesdk.views.imageview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import net.welnolix.hotlovesdk.views.anim.BreatheInterpolator;

/**
 * 说话时闪动的头像：放大再缩回
 */
public class DynamicAvatarView extends ImageView {

    /**
     * The duration covers one whole out-and-back pulse, and the scale is its peak.
     */
    private static final long PULSE_DURATION = 600;
    private static final float PULSE_SCALE = 1.15f;

    private ObjectAnimator mPulse;

    public DynamicAvatarView(Context context) {
        super(context);
    }

    public DynamicAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays one pulse. A call while a pulse is running is ignored, so volume reports every 200 ms
     * keep it pulsing without stacking animations.
     */
    public void startAnim() {
        // The animator is built on the first call and kept for every later one.
        if (mPulse == null) {
            // BreatheInterpolator goes 0 -> 1 -> 0, so the scale goes 1 -> PULSE_SCALE -> 1.
            mPulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE));
            mPulse.setDuration(PULSE_DURATION);
            mPulse.setInterpolator(new BreatheInterpolator());
        }
        if (!mPulse.isRunning()) {
            mPulse.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPulse != null) {
            mPulse.cancel();
        }
        // Cancelling stops the view wherever it is in the pulse, possibly above scale 1, so the
        // scale is reset explicitly.
        setScaleX(1f);
        setScaleY(1f);
        super.onDetachedFromWindow();
    }
}
