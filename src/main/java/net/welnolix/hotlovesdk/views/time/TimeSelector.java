/*
 * Parses the start and end bounds once; each show then builds an alert dialog with year, month and
 * day pickers, preselecting the end date. Changing the year recomputes the month range and then
 * the day range, and changing the month recomputes the day range, so only dates between the bounds
 * can be picked. The confirm button formats the picked date and passes it to the handler; cancel
 * just closes the dialog.
 */
package net.welnolix.hotlovesdk.views.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框：年、月、日三个滚轮，范围限制在起止时间之间
 */
public class TimeSelector {

    public interface ResultHandler {
        /**
         * time is "yyyy-MM-dd"; time2 is the same date as "yyyy-MM-dd HH:mm" at 00:00.
         */
        void handle(String time, String time2);
    }

    public enum MODE {
        YMD
    }

    /**
     * Parsing uses Locale.US, so the bounds are read the same way whatever the device locale is.
     */
    private static final String BOUND_FORMAT = "yyyy-MM-dd HH:mm";

    private Context mContext;
    private ResultHandler mHandler;
    private Calendar mStart = Calendar.getInstance();
    private Calendar mEnd = Calendar.getInstance();
    // 只有YMD一种模式：年、月、日
    private MODE mMode = MODE.YMD;

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;

    /**
     * Both bounds are "yyyy-MM-dd HH:mm"; only their dates are used.
     */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        mContext = context;
        mHandler = handler;
        SimpleDateFormat format = new SimpleDateFormat(BOUND_FORMAT, Locale.US);
        try {
            // A bound that doesn't match the format is reported as IllegalArgumentException, with
            // the parse error kept as its cause.
            mStart.setTime(format.parse(startDate));
            mEnd.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException("bounds must be " + BOUND_FORMAT, e);
        }
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // New pickers are created on each show and replace the fields, so the listeners and range
        // updates always work on the dialog shown last.
        mYearPicker = addPicker(layout);
        mMonthPicker = addPicker(layout);
        mDayPicker = addPicker(layout);

        // 初始选中结束时间
        setRange(mYearPicker, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        // Each range is set before its value, because NumberPicker clamps a value to the current
        // range. The year goes first, then the month range for that year, then the day range for
        // that month.
        mYearPicker.setValue(mEnd.get(Calendar.YEAR));
        updateMonthRange();
        // Calendar months are 0-based, while the picker shows 1 to 12.
        mMonthPicker.setValue(mEnd.get(Calendar.MONTH) + 1);
        updateDayRange();
        mDayPicker.setValue(mEnd.get(Calendar.DAY_OF_MONTH));

        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The month range is updated before the day range, because the day limits read the
                // month picker's value after it has been clamped.
                updateMonthRange();
                updateDayRange();
            }
        });
        mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        });

        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Padding turns 2024, 3, 5 into "2024-03-05", and Locale.US keeps the
                        // digits ASCII.
                        String time = String.format(Locale.US, "%04d-%02d-%02d",
                                mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
                        mHandler.handle(time, time + " 00:00");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(mContext);
        // 不弹出键盘，只能滚动选择
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp margin on each side is converted to px through density.
        int margin = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        params.leftMargin = margin;
        params.rightMargin = margin;
        layout.addView(picker, params);
        return picker;
    }

    /**
     * Months are 1..12, clamped at the start and end years. NumberPicker clamps the current value.
     */
    private void updateMonthRange() {
        int year = mYearPicker.getValue();
        // With a start of 2023-03-15 and an end of 2024-02-10, the year 2023 offers months 3 to 12
        // and the year 2024 offers months 1 to 2. Any year in between offers 1 to 12.
        int min = year == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
        int max = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        setRange(mMonthPicker, min, max);
    }

    /**
     * Days follow the month's length, clamped at the start and end months.
     */
    private void updateDayRange() {
        int year = mYearPicker.getValue();
        int month = mMonthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Clearing the calendar and setting the 1st makes the month's length depend only on year
        // and month: February 2024 gives 29 and February 2023 gives 28.
        calendar.set(year, month - 1, 1);
        int min = 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // With the bounds above, 2023 and month 3 give days 15 to 31. February 2024 is the end
        // month, so it gives 1 to 10 instead of 1 to 29.
        if (year == mStart.get(Calendar.YEAR) && month == mStart.get(Calendar.MONTH) + 1) {
            min = mStart.get(Calendar.DAY_OF_MONTH);
        }
        if (year == mEnd.get(Calendar.YEAR) && month == mEnd.get(Calendar.MONTH) + 1) {
            max = mEnd.get(Calendar.DAY_OF_MONTH);
        }
        setRange(mDayPicker, min, max);
    }

    /**
     * Sets the bound that keeps min <= max at every step.
     */
    private void setRange(NumberPicker picker, int min, int max) {
        // When the new minimum is above the current maximum, the maximum is raised first;
        // otherwise the minimum goes first. A fresh picker at 0..0 moving to 2023..2024 sets max
        // 2024 and then min 2023. A range of 3..12 moving to 1..2 sets min 1 and then max 2.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
    }
}
