/*
 * Shows a full-screen bottom popup that lists report types and reports the chosen one to a
 * listener. The constructor builds the content, sets up the window and shows it at once, so
 * callers only construct it. Each row is tagged with its index in the report_item string array,
 * and onClick uses that tag to fetch the title. A tap on the dimmed area above the panel, the
 * cancel view, or any row dismisses the popup.
 */
package net.welnolix.hotlove.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.welnolix.hotlove.R;

public class ReportTypePopup extends PopupWindow implements View.OnClickListener {
    View contentView = null;
    /**
     * Titles in array order; a row's tag is its index here.
     */
    String[] reportItems;
    OnTypeSelectListener listener;

    /**
     * No separate show call is needed: the last step anchors the popup to the bottom of the
     * activity's decor view.
     */
    public ReportTypePopup(Activity ctx, OnTypeSelectListener listener) {
        super(ctx);
        this.listener = listener;
        // Must run before setContentView, since contentView is null until initContent inflates it.
        initContent(ctx);
        setContentView(contentView);

        // Filling the whole window lets the content view receive taps outside the panel, which the
        // touch listener below turns into a dismiss.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A focusable PopupWindow with a background set gets key input, so Back dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // ARGB black with alpha 0xb0 (176 of 255) dims the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // A tap above the popup's panel closes it
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in contentView coordinates, because the listener sits on
                // contentView, so y below the panel's top means the tap hit the panel.
                int height = contentView.findViewById(R.id.pop_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims the gesture from ACTION_DOWN onward; without it the
                // ACTION_UP checked above would never arrive.
                return true;
            }
        });
        showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void initContent(Activity context) {
        contentView = View.inflate(context, R.layout.report_select_type_item, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout contentLin = (LinearLayout) contentView.findViewById(R.id.lin_views);
        // One child row is added per array entry, in array order.
        reportItems = context.getResources().getStringArray(R.array.report_item);
        int reportCount = reportItems.length;

        for (int i = 0; i < reportCount; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.report_select_type_item_child, null);
            itemView.setOnClickListener(this);
            // The tag is the row position, e.g. the third row gets tag 2.
            itemView.setTag(i);

            TextView titleView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView.setText(reportItems[i]);
            contentLin.addView(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // E.g. tag 2 passes typeId 2 and reportItems[2] as the title.
            int id = (int) view.getTag();
            listener.onTypeSelected(id, reportItems[id]);
        }
        // Dismisses whether or not a listener was given.
        dismiss();
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(int typeId, String title);
    }
}
