/*
 * Null-tolerant wrappers around SimpleDateFormat. parseDate returns null for empty text or text
 * that does not match the pattern, and formatDate returns "" for a null date. A new formatter is
 * built for each call, using the default locale.
 */
package net.welnolix.hotlovesdk.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static Date parseDate(String data, String format) {
        Date date = null;
        if (!CommonUtils.isEmptyOrNullText(data)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                date = simpleDateFormat.parse(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String formatDate(Date date, String format) {
        String str = "";
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            str = simpleDateFormat.format(date);
        }
        return str;
    }
}
