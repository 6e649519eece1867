/*
 * Infers the soft keyboard state from this layout's height changes and forwards it to the single
 * InputWindowListener set through setListener.
 */
package net.welnolix.hotlovesdk.tools.key;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.welnolix.hotlovesdk.tools.Logger;

/**
 * 监听输入法开关
 */
public class InputWindowRelativeLayout extends RelativeLayout {
    private InputWindowListener listener;

    public InputWindowRelativeLayout(Context context) {
        super(context);
    }

    public InputWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputWindowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a drop in height counts as shown; every other size change, including the first
        // layout from height 0 and a width-only change, reports hidden. listener is called without
        // a null check, so it must be set before the first layout.
        if (oldh > h) {
            Logger.info("input window show");
            listener.onInputWindowShown();
        } else {
            Logger.info("input window hidden");
            listener.onInputWindowHidden();
        }
    }

    public void setListener(InputWindowListener listener) {
        this.listener = listener;
    }
}
