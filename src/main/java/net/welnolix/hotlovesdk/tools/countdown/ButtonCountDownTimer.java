/*
 * Turns a Button into a countdown: each tick disables it and shows the whole seconds left with a
 * suffix, and onFinish re-enables it and restores its idle text resource. The shorter constructors
 * fill in 121,000 ms at 1,000 ms steps and a default idle text.
 */
package net.welnolix.hotlovesdk.tools.countdown;

import android.os.CountDownTimer;
import android.widget.Button;

import net.welnolix.hotlovesdk.R;

public class ButtonCountDownTimer extends CountDownTimer {
    public static final int DURATION_MS = 121000;
    private Button button;
    private int finishedColor;
    private int tickColor;
    private int idleTextRes;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button, int idleTextRes) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.idleTextRes = idleTextRes;
    }

    public ButtonCountDownTimer(Button button, int idleTextRes) {
        this(DURATION_MS, 1000L, button, idleTextRes);
    }

    public ButtonCountDownTimer(Button button) {
        this(DURATION_MS, 1000L, button, R.string.txt_getMsgCode_validate);
    }

    /**
     * Colours apply unless 0; 0 leaves the button's current colour.
     */
    public ButtonCountDownTimer(Button button, int finishedColor, int tickColor) {
        // Takes the default duration, interval and idle text from the one-argument constructor,
        // then sets the colours.
        this(button);
        this.finishedColor = finishedColor;
        this.tickColor = tickColor;
    }

    @Override
    public void onFinish() {
        if (finishedColor != 0) button.setTextColor(finishedColor);
        button.setText(idleTextRes);
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tickColor != 0) button.setTextColor(tickColor);
        button.setEnabled(false);
        // Integer division drops the fraction, so 120,999 ms left shows as 120.
        button.setText(millisUntilFinished / 1000 + "秒");
    }
}
