/*
 * Static helpers for the app's text handling: empty and "null" checks, lenient number parsing,
 * formatting of epoch-millisecond times and decimals, phone and Chinese-text checks, and EditText
 * input filters. The number parsers print a failure's stack trace and return 0, and dateToMillis
 * returns null instead of throwing. The two date formatters given a non-numeric string still
 * throw. Toasts go through AppUtils and logging through Logger, so logInfo output follows Logger's
 * switches.
 */
package net.welnolix.hotlovesdk.tools;

import android.text.InputFilter;
import android.text.LoginFilter;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils extends FileUtils {
    public static boolean isEmpty(String string){
        return string == null || string.isEmpty();
    }

    /**
     * The check ignores case, so "null" and "NULL" both count as empty, while nullToEmpty only
     * maps the exact lowercase "null".
     */
    public static boolean isEmptyOrNullText(String str){
        if(str != null && str.length() != 0 && !str.equalsIgnoreCase("null")){
            return false;
        }else {
            return true;
        }
    }

    /**
     * An argument is empty when it is null or its toString() is empty; calling with no arguments
     * returns false.
     */
    public static boolean anyEmpty(Object... strings) {
        for (Object str : strings) {
            if (isObjectEmpty(str)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isObjectEmpty(Object obj) {
        return obj == null || obj.toString().isEmpty();
    }

    public static String nullToEmpty(String string) {
        if (string == null) {
            return "";
        }
        if (string.isEmpty()) {
            return "";
        }
        // Only the exact lowercase "null" is mapped, so "NULL" is returned unchanged.
        if ("null".equals(string)) {
            return "";
        }
        return string;
    }

    public static String concat(String... args) {
        StringBuilder builder = new StringBuilder();
        for (String str : args) {
            // A null element is appended as the text "null", so concat("a", null) gives "anull".
            builder.append(str);
        }
        return builder != null ? builder.toString() : "";
    }

    public static int parseIntOrZero(String str) {
        int value = 0;
        if (!isEmpty(str)) {
            try {
                // Unparseable text such as "12a" or "3.5" leaves the value at 0 after the stack
                // trace is printed.
                value = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String formatDateStyle(String time, int style) {
        SimpleDateFormat formatter;
        String result = "";
        if (!"".equals(time) && time != null) {
            // Style numbers match Logger.formatTime: 0 dotted date with minutes, 1 dotted date, 2
            // Chinese year-month-day, 3 dashed date with minutes, anything else dashed date.
            switch (style) {
                case 0:
                    formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    break;
                case 1:
                    formatter = new SimpleDateFormat("yyyy.MM.dd");
                    break;
                case 2:
                    formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    break;
                case 3:
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    break;
                default:
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
            }
            // Nothing catches this, so a non-numeric time throws NumberFormatException to the
            // caller.
            long lcc = Long.parseLong(time);
            result = formatter.format(new Date(lcc));
        }

        return result;
    }

    /**
     * 毫秒格式化为时间
     */
    public static String formatMillisString(String strDate, String pattern) {
        String strTime;
        if (isEmpty(strDate)) {
            strTime = "";
        } else {
            // Non-empty input must be epoch millis in decimal, or NumberFormatException is thrown;
            // an invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
            long lcc = Long.parseLong(strDate);
            Date date = new Date(lcc);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            strTime = format.format(date);
        }
        return strTime;
    }

    /**
     * 毫秒格式化为时间
     */
    public static String formatMillis(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String dateToMillis(String date) {
        String result = null;
        try {
            // Parsing uses the default time zone, so the result is local midnight of that day in
            // milliseconds; text not in year/month/day slash form makes parse throw, and null is
            // returned.
            SimpleDateFormat destFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date destDate = destFormat.parse(date);
            long millis = destDate.getTime();
            result = String.valueOf(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保留一位小数
     */
    public static String formatOneDecimal(Double source) {
        // DecimalFormat rounds half-even by default, so 0.25 gives "0.2" and 0.75 gives "0.8".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(source);
    }

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(Double source) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(source);
    }

    public static String formatCents(int cents) {
        // Dividing by a double keeps the fraction: 1234 gives "12.34" and 5 gives "0.05".
        double origin = cents / 100.00;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(origin);
    }

    public static String formatFloat(float source) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(source);
    }

    /**
     * @return 如果解析字符串失败, 则返回0
     */
    public static double parseDoubleOrZero(String str) {
        double value = 0;
        try {
            // A null string makes parseDouble throw NullPointerException, which is caught here, so
            // null also yields 0.
            value = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int toIntOrZero(Object obj) {
        int value = 0;
        if (obj != null) {
            try {
                // Parsing uses the object's text, so the Integer 7 and the string "7" both give 7,
                // while "7.0" gives 0.
                value = Integer.parseInt(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static boolean isChineseChar(char input) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(input);
        // Besides CJK ideographs this accepts general punctuation and full- and half-width forms,
        // so a full-width comma or an em dash also counts.
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isValidPhone(EditText phoneNum) {
        boolean flag = false;
        try {
            if (AppUtils.isEmpty(phoneNum.getText().toString())) {
                AppUtils.showToast("请输入手机号");
                // The early return shows only the empty-input toast; every other failure,
                // including a caught exception, falls through to the second toast.
                return flag;
            }
            // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 8, then nine more,
            // because matches() must cover the whole input.
            String check = "^[1][345678]\\d{9}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(phoneNum.getText().toString());
            flag = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!flag) {
            AppUtils.showToast("请检查手机号是否正确");
        }
        return flag;
    }

    public static boolean isChineseOrDot(String str) {
        boolean flag = false;

        try {
            char[] chars = str.toCharArray();
            // An empty string skips the loop and returns true; a null string throws inside the try
            // and yields false.
            for (int i = 0; i < str.length(); i++) {
                // Apart from characters that isChineseChar accepts, only the ASCII period passes.
                if (!isChineseChar(chars[i]) && !".".equals(str.substring(i, i + 1))) {
                    return flag;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public static void setInputFilter(EditText editText, int maxCharNum) {
        // 只允许输入字母和数字
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // A limit of 0 is turned into 500 characters.
        if(maxCharNum==0){
            maxCharNum=500;
        }
        InputFilter filter = new AlphanumericFilter(str);
        // The alphanumeric filter runs first, then the length limit applies to what remains.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxCharNum)});
    }

    /**
     * UsernameFilterGeneric drops every typed or pasted character for which isAllowed returns
     * false, so those characters never reach the field.
     */
    public static class AlphanumericFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedChars;

        public AlphanumericFilter(String mAllowedChars) {
            this.mAllowedChars = mAllowedChars;
        }

        @Override
        public boolean isAllowed(char c) {
            if (mAllowedChars.indexOf(c) != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 替换字符串所有空格，包括回车|换行；tab；空格；
     */
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches empty runs, but replacing them with nothing has no effect, so the
            // net result strips all whitespace: "a b\tc\n" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 除去换行
     */
    public static String removeNewlines(String str) {
        // Only "\n" is removed, so a "\r" stays; a null string throws NullPointerException.
        return str.replace("\n", "");
    }

    public static void logInfo(String tag, String msg) {
        // Produces "tag-msg", which is written only when Logger.infoEnabled is on.
        Logger.info(concat(tag, "-", msg));
    }

    public static void logDefault(String msg) {
        logInfo("mylog", msg);
    }
}
