/*
 * Maps animation progress to one breath: a sine ease from 0 up to 1 over the first third, then a
 * squared sine fall from 1 back to 0 over the last two thirds.
 */
package net.welnolix.hotlovesdk.views.anim;

import android.animation.TimeInterpolator;

/**
 * 呼吸动画，升起(raise)阶段为Sin曲线，撤回(withdraw)阶段为Sin曲线的平方
 */
public  class BreatheInterpolator implements TimeInterpolator {
    private static final float DEFAULT_BREATHE_RAISE_DURATION = 0.33333334f;// 1/3
    private static final float DEFAULT_BREATHE_WITHDRAW_DURATION = 1 - DEFAULT_BREATHE_RAISE_DURATION;
    private static final float DEFAULT_TIME_UNIT = 6;

    @Override
    public float getInterpolation(float input) {
        float timeInPeriod = input * DEFAULT_TIME_UNIT;
        float fraction = 0.0f;

        // 升起(raise)的时间
        if (timeInPeriod >= 0 && timeInPeriod < ((1 - DEFAULT_BREATHE_WITHDRAW_DURATION) * DEFAULT_TIME_UNIT)) {
            float riseCycle = DEFAULT_BREATHE_RAISE_DURATION * DEFAULT_TIME_UNIT;
            float DX = 3.1416f / riseCycle;
            // With a 2-unit rise, tx runs from -π/2 at t=0 to π/2 at t=2, so fraction climbs 0 →
            // 0.5 at t=1 → 1.
            float tx = DX * (timeInPeriod - DEFAULT_BREATHE_RAISE_DURATION * DEFAULT_TIME_UNIT / 2 - 0);
            fraction = (float) (0.5 + 0.5 * Math.sin(tx));
        } else if (timeInPeriod >= ((1 - DEFAULT_BREATHE_WITHDRAW_DURATION) * DEFAULT_TIME_UNIT) && timeInPeriod < DEFAULT_TIME_UNIT) {
            // 撤回(withdraw)的时间
            float raiseCycle = DEFAULT_TIME_UNIT * DEFAULT_BREATHE_WITHDRAW_DURATION;
            float DX = 3.1416f / raiseCycle;
            // The offset works out to 8, so tx runs from -3π/2 at t=2 to -π/2 at t=6; the sine
            // term falls 1 → 0.5 → 0, and squaring gives 1 → 0.25 at t=4 → 0.
            float tx = DX * (timeInPeriod - (3 - DEFAULT_BREATHE_RAISE_DURATION) * DEFAULT_TIME_UNIT / 2 - 0);
            fraction = (float) Math.pow((0.5 + 0.5 * Math.sin(tx)), 2);
        }
        // Input below 0, or 1 and above, matches neither branch and returns 0.
        return fraction;
    }
}
