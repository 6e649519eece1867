/*
 * Two EditText helpers. One keeps a "length/max" counter view in sync with the text and pins the
 * cursor to the end; the other sets a hint drawn at its own size.
 */
package net.welnolix.hotlovesdk.tools;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextUtils {
    public static void bindCharCounter(final EditText editText, final TextView txtCharCounter, final int
            maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text on every change, so typing "hello" with maxLength
                // 140 shows "5/140". maxLength is only displayed here, not enforced.
                txtCharCounter.setText(editText.getText().toString().length() + "/" + maxLength);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {    // 控制EditText光标一直在输入的文字的最后一个.
                    // Runs after every edit once the text has two or more characters, so an edit
                    // in the middle moves the cursor back to the end.
                    Selection.setSelection(s, s.length());
                }
            }
        });
    }

    public static void setHintWithSize(EditText editText, String hintText, int size) {
        try {
            SpannableString ss = new SpannableString(hintText);//定义hint的值
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);//设置字体大小 true表示单位是dp
            // The span covers the whole hint, so only the hint is resized, not typed text.
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss));
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure no hint is set and the field's text size falls back to 14 sp.
            editText.setTextSize(14.0F);
        }
    }

}
