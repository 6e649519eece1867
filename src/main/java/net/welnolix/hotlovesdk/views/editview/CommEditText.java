/*
 * Builds a compound input row by inflating a layout that holds an EditText, a password checkbox
 * and a verification-code button. Styled XML attributes set the hint, hint colour, maximum length
 * and one of several modes, and each mode decides which extra control is shown. The checkbox
 * switches the field between hidden and visible password text. Button clicks go to an optional
 * listener. startCode runs a 60-second countdown that keeps the button disabled, and that
 * countdown is cancelled when the view leaves its window.
 */
package net.welnolix.hotlovesdk.views.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.welnolix.hotlovesdk.R;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.CommonUtils;
import net.welnolix.hotlovesdk.tools.EditTextUtils;

/**
 *
 * 通用输入控件，密码checkbox,获取验证码button
 */
public class CommEditText extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    EditText mEdCommText;
    CheckBox mCheckBox;
    Button mBtnCode;
    /**
     * Stays null until setButtomonClick is called; while null, code button clicks do nothing.
     */
    ButtomonClick mButtomonClick;
    /**
     * Holds the countdown most recently started by startCode, so onDetachedFromWindow can cancel
     * it.
     */
    CountDownTimer codeTimer;


    public CommEditText(Context context) {
        super(context);
        ininViews(context, null);

    }

    public CommEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ininViews(context, attrs);

    }

    public CommEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ininViews(context, attrs);

    }


    /**
     * Each constructor ends here. The layout is inflated with this view as root, so its children
     * attach directly and can be found by id. Listeners are wired first, then attributes are
     * applied.
     */
    private void ininViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_comm_edittext, this);
        mEdCommText = (EditText) findViewById(R.id.comm_ed_text);
        // The layout's hint must be non-null here, or toString throws before any attribute is
        // read.
        EditTextUtils.setHintWithSize(mEdCommText, mEdCommText.getHint().toString(), 12);
        mCheckBox = (CheckBox) findViewById(R.id.ch_pwd_type);
        mBtnCode = (Button) findViewById(R.id.btn_code);
        mCheckBox.setOnCheckedChangeListener(this);
        mBtnCode.setOnClickListener(this);

        // Views created in code have no attrs, so only the layout defaults apply.
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                // 读取自定义的组件属性
                typedArray = getContext().obtainStyledAttributes(attrs,
                        R.styleable.CommEditText);
                // 读取属性
                String hintString = typedArray
                        .getString(R.styleable.CommEditText_commedit_hintString);
                // A colour of 0 counts as unset and leaves the layout's hint colour in place.
                int hintColor = typedArray
                        .getColor(R.styleable.CommEditText_commedit_hintColor, 0);
                int inputType = typedArray
                        .getInt(R.styleable.CommEditText_commedit_type, 0);
                // 0 counts as no limit, so no length filter is installed.
                int commedit_maxlength = typedArray
                        .getInt(R.styleable.CommEditText_commedit_maxlength, 0);

                if (!CommonUtils.isEmpty(hintString)) {
                    // 设置
                    mEdCommText.setHint(hintString);
                }
                // 设置字体颜色
                if (hintColor != 0) {
                    mEdCommText.setHintTextColor(hintColor);
                }
                //最大长度
                if (commedit_maxlength != 0) {
                    mEdCommText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(commedit_maxlength)});
                }

                // 密码类型
                if (inputType == 1) {
                    // Mode 1 is a masked text password with the show/hide checkbox, 2 shows the
                    // code button, 3 is a masked numeric password, and 0 or any other value leaves
                    // plain input.
                    mEdCommText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor after any existing text once the input type has changed.
                    mEdCommText.setSelection(mEdCommText.getText().length());
                    mCheckBox.setVisibility(VISIBLE);
                    CommonUtils.setInputFilter(mEdCommText, commedit_maxlength);

                } else if (inputType == 2) {
                    mBtnCode.setVisibility(VISIBLE);
                } else if (inputType == 3) { //数字密码输入框
                    mEdCommText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    mEdCommText.setSelection(mEdCommText.getText().length());
                }
                // Applied again because the hint attribute above may have replaced the text that
                // was sized earlier.
                EditTextUtils.setHintWithSize(mEdCommText, mEdCommText.getHint().toString(), 12);

            } catch (Exception e) {
                // A failure is only logged, so the attributes applied before it stay in effect.
                e.printStackTrace();
            } finally {
                // TypedArray使用 recycle() 回收的。
                typedArray.recycle();
            }
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.im_clear) {
            mEdCommText.setText("");
        } else if (view.getId() == R.id.btn_code) {
            if (mButtomonClick != null) {
                mButtomonClick.onButtomonClick();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the code button is registered with onClick in this class; this checkbox callback is
        // the one that toggles masking.
        if (isChecked) {
            //显示为可见密码
            mEdCommText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Switching the input type is followed by moving the cursor to the end, so typing
            // continues after the existing text.
            mEdCommText.setSelection(mEdCommText.getText().length());
        } else {
            //隐藏密码显示
            mEdCommText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEdCommText.setSelection(mEdCommText.getText().length());
        }
    }

    public String getmEdCommText() {
        return mEdCommText.getText().toString();
    }

    public EditText getEditeView() {
        return mEdCommText;
    }


    public void setmEdCommText(String content) {
        mEdCommText.setText(content);
    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing again.
     */
    public void setButtomonClick(ButtomonClick mButtomonClick) {
        this.mButtomonClick = mButtomonClick;
    }

    //按钮点击接口
    public interface ButtomonClick {
        public void onButtomonClick();
    }

    //开启倒计时......
    public void startCode() {
        mBtnCode.setEnabled(false);
        // The timer runs for 60000 ms and ticks every 1000 ms. Each tick shows whole seconds by
        // integer division, so 45500 ms left is shown as 45.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                mBtnCode.setText(AppUtils.concat(String.valueOf(l), "s后重新获取"));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label, so the user can request another
                // code.
                mBtnCode.setEnabled(true);
                mBtnCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdown ends with its screen, so it no longer holds this view.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

}
