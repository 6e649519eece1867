/*
 * Builds two kinds of modal UI: a loading dialog with an arc spinner and a fixed label, and a
 * full-screen PopupWindow animated from the bottom. The popup shows up to three buttons and
 * reports the choice as "1", "2" or "3" through a StringCallback. It lives in the static
 * popupWindow field, created lazily by getPopupWindow. Each close path shown resets that field to
 * null, so the next call starts with a fresh window instead of one already dismissed.
 */
package net.welnolix.hotlovesdk.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.welnolix.hotlovesdk.R;
import net.welnolix.hotlovesdk.callback.StringCallback;
import net.welnolix.hotlovesdk.views.dialog.ArcConfiguration;
import net.welnolix.hotlovesdk.views.dialog.SimpleArcDialog;
import net.welnolix.hotlovesdk.views.dialog.SimpleArcLoader;

public class DialogUtils {

    /**
     * One popup is shared across calls. However it closes (a button, a touch above it, the back
     * key), this is set to null so the next showChoiceDialog builds a new window.
     */
    protected static PopupWindow popupWindow;

    /**
     * The window is created at MATCH_PARENT in both directions so its background covers the whole
     * screen around the content.
     */
    protected static PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return popupWindow;
    }

    public static SimpleArcDialog showLoadingDialog(Context context) {
        SimpleArcDialog simpleArcDialog = null;
        // When the context is an Activity that is already finishing, nothing is built and null is
        // returned, so callers must handle a null dialog; other contexts go through.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            simpleArcDialog = new SimpleArcDialog(context);
            ArcConfiguration configuration = new ArcConfiguration(context);
            configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
            configuration.setText("请求中...");
            configuration.setColors(new int[]{context.getResources().getColor(R.color.orng)});
            configuration.setTextColor(context.getResources().getColor(R.color.text_888888));
            simpleArcDialog.setConfiguration(configuration);
            simpleArcDialog.setCanceledOnTouchOutside(false);
            simpleArcDialog.show();
        }
        return simpleArcDialog;
    }

    /**
     * A button whose title is null or empty is hidden and gets no listener. A visible button sends
     * "1", "2" or "3" to the callback, so the callback must not be null when any title is set.
     */
    public static PopupWindow showChoiceDialog(final Activity context, String title1, String title2, String title3, String content, final StringCallback callback) {
        // pw is captured as final so the listeners can still dismiss this window after popupWindow
        // has been reset to null.
        final PopupWindow pw = getPopupWindow();
        View rootView = LayoutInflater.from(context).inflate(R.layout.chose_third_dialog_layout, null);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        Button btnOne = (Button) rootView.findViewById(R.id.btn_one);
        if (!AppUtils.isEmpty(title1)) {
            btnOne.setText(title1);
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing before the callback means the window is already gone when the
                    // caller's code runs.
                    if (pw != null) {
                        pw.dismiss();
                    }
                    callback.onResult(String.valueOf(1));
                    popupWindow = null;
                }
            });
        } else {
            btnOne.setVisibility(View.GONE);
        }
        Button btnTwo = (Button) rootView.findViewById(R.id.btn_two);
        if (!AppUtils.isEmpty(title2)) {
            btnTwo.setText(title2);
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pw != null) {
                        pw.dismiss();
                    }
                    callback.onResult(String.valueOf(2));
                    popupWindow = null;
                }
            });
        } else {
            btnTwo.setVisibility(View.GONE);
        }
        Button btnThird = (Button) rootView.findViewById(R.id.btn_third);
        if (!AppUtils.isEmpty(title3)) {
            btnThird.setText(title3);
            btnThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pw != null) {
                        pw.dismiss();
                    }
                    callback.onResult(String.valueOf(3));
                    popupWindow = null;
                }
            });
        } else {
            btnThird.setVisibility(View.GONE);
        }
        // A new content view is set on every call, replacing whatever a reused window showed
        // before.
        pw.setContentView(rootView);
        // The popup is focusable so it receives the back key, which dismisses it and fires the
        // listener below.
        pw.setFocusable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        pw.setAnimationStyle(R.style.AnimBottom);

        // A non-null background drawable lets the popup close itself on back and outside touches;
        // this one also fills the area around the content.
        pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击内容区域上方时关闭弹窗
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // lin_input is the content block. A release above its top edge, in the root's
                // coordinates, closes the popup. Every touch that reaches the root is consumed, so
                // touches below that edge do nothing.
                View grview = v.findViewById(R.id.lin_input);
                int top = grview.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        if (pw != null) {
                            pw.dismiss();
                        }
                        popupWindow = null;
                    }
                }
                return true;
            }
        });
        // The popup is centred over the activity's decor view, so the activity's window must
        // already be attached.
        pw.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return pw;
    }
}
