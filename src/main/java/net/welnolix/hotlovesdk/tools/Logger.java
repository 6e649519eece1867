/*
 * Routes log messages by level either to a pluggable LogPrinter or to Android logcat, and can also
 * append them to a daily file under the cache directory. Each level has its own public switch, and
 * all of them start off, so nothing is emitted until a caller turns one on. File logging has a
 * separate switch and covers every level except debug. Every call builds its tag from the calling
 * stack frame, which ties each public logging method to a fixed stack depth. File writes are
 * synchronized on the class and open, append to and close the file for each message.
 */
package net.welnolix.hotlovesdk.tools;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import net.welnolix.hotlovesdk.config.AppConfig;

/**
 * Logger class can write logging messages to logcat, to a custom printer or to a log file.
 * <p>
 * The methods do nothing if the respective flag is not enabled.
 */
public class Logger {

    /**
     * Every level switch below starts from this value, so all levels are off until set at runtime.
     */
    private static final boolean DEBUG_BUILD = false;
    /**
     * When set, this receives every message in place of logcat; file logging still runs on its
     * own.
     */
    public static LogPrinter printer;

    /**
     * Prefixed to every generated tag; a null or empty value leaves only the caller's location.
     */
    public static String tag = "HotLove"; // 				TAG for logcat
    /**
     * Checked after the printer or logcat call in every level except debug, which never writes to
     * the file.
     */
    public static boolean fileLogging = false; // 			If ur app needs file logging .
    /**
     * Base directory; writeToFile adds a "logs" subfolder below it.
     */
    public static final String logDir = AppConfig.cacheDir;

    /**
     * Names the daily log file, so each calendar day gets its own file. Not thread-safe: used only
     * inside the synchronized writeToFile.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale
            .SIMPLIFIED_CHINESE);

    public static boolean debugEnabled = DEBUG_BUILD;
    public static boolean errorEnabled = DEBUG_BUILD;
    public static boolean infoEnabled = DEBUG_BUILD;
    public static boolean verboseEnabled = DEBUG_BUILD;
    public static boolean warnEnabled = DEBUG_BUILD;
    public static boolean wtfEnabled = DEBUG_BUILD;
    /**
     * Formatter and StringBuilder are not thread-safe, so each thread gets its own
     * ReusableFormatter, created lazily on its first get().
     */
    private final static ThreadLocal<ReusableFormatter> threadFormatter = new ThreadLocal<ReusableFormatter>() {
        protected Logger.ReusableFormatter initialValue() {
            return createFormatter();
        }

        protected ReusableFormatter createFormatter() {
            return new ReusableFormatter();
        }
    };

    private Logger() {
    }

    private static String formatTag(StackTraceElement element) {
        String className = element.getClassName();
        String msg = String.format("%s.%s(Line:%d)",
                className.substring(className.lastIndexOf(".") + 1),
                element.getMethodName(),
                element.getLineNumber());
        if (!TextUtils.isEmpty(Logger.tag)) {
            msg = tag + ":" + msg;
        }
        return msg;
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            // The tag is built only when the level is enabled, so disabled levels skip the stack
            // walk.
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.debug(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (debugEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.debug(tag, msg, tr);
            } else {
                Log.d(tag, msg, tr);
            }
        }
    }

    public static void error(String msg) {
        if (errorEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, msg);
            } else {
                Log.e(tag, msg);
            }

            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void error(Throwable tr) {
        if (errorEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, "error", tr);
            } else {
                // Logcat and the file both get only the throwable's message, which may be null;
                // the file then records the text "null".
                Log.e(tag, tr.getMessage(), tr);
            }

            if (fileLogging) {
                writeToFile(logDir, tag, tr.getMessage());
            }
        }
    }

    public static void error(String msg, Throwable tr) {
        if (errorEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.error(tag, msg, tr);
            } else {
                Log.e(tag, msg, tr);
            }

            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.info(tag, msg);
            } else {
                Log.i(tag, msg);
            }

            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void info(String msg, Throwable tr) {
        if (infoEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.info(tag, msg, tr);
            } else {
                Log.i(tag, msg, tr);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void verbose(String msg) {
        if (verboseEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.verbose(tag, msg);
            } else {
                Log.v(tag, msg);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void verbose(String msg, Throwable tr) {
        if (verboseEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.verbose(tag, msg, tr);
            } else {
                Log.v(tag, msg, tr);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void warn(String msg) {
        if (warnEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.warn(tag, msg);
            } else {
                Log.w(tag, msg);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void warn(String msg, Throwable tr) {
        if (warnEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.warn(tag, msg, tr);
            } else {
                Log.w(tag, msg, tr);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void warn(Throwable tr) {
        if (warnEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.warn(tag, tr);
            } else {
                Log.w(tag, tr);
            }
            if (fileLogging) {
                // The file line gets tr.toString(), the class name plus message, without the stack
                // trace.
                writeToFile(logDir, tag, tr.toString());
            }
        }
    }

    public static void wtf(String msg) {
        if (wtfEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.wtf(tag, msg);
            } else {
                Log.wtf(tag, msg);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void wtf(String msg, Throwable tr) {
        if (wtfEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                printer.wtf(tag, msg, tr);
            } else {
                Log.wtf(tag, msg, tr);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, msg);
            }
        }
    }

    public static void wtf(Throwable tr) {
        if (wtfEnabled) {
            String tag = formatTag(getCallerElement());
            if (printer != null) {
                // LogPrinter has no wtf overload that takes only a throwable, so a printer
                // receives this call through error(tag, tr).
                printer.error(tag, tr);
            } else {
                Log.wtf(tag, tr);
            }
            if (fileLogging) {
                writeToFile(logDir, tag, tr.toString());
            }
        }
    }

    private static StackTraceElement getCallerElement() {
        StackTraceElement[] ste=Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack fetch itself, getCallerElement and the public
        // logging method. It therefore works only when called from a public logging method that
        // the user calls directly; a wrapper such as CommonUtils.logInfo becomes the reported
        // caller.
        return  ste[4];
    }

    public static synchronized void writeToFile(String dirPath, String tag,
                                   String msg) {

        // When storage is not ready the message is dropped without notice.
        if (isExternalStorageReady()) {
            long time = System.currentTimeMillis();

            // One file per day: "<dirPath>/logs/HotLove-" plus the yyyy-MM-dd date and ".log", so
            // lines from different days never share a file.
            String filePath = dirPath + "/logs/HotLove-"
                    + dateFormat.format(new Date()) +
                    ".log";
            File file = new File(filePath);

            BufferedWriter bufferedWriter = null;
            // Creates the logs folder and the file on the first write of each day.
            if (!file.exists()) {
                ensureFileExists(filePath);
            }
            try {
                // true opens the file in append mode; the writer is closed for every message,
                // which flushes the line before the method returns.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                // Each line holds a style-0 timestamp, the tag and the message, ending with CRLF.
                bufferedWriter.write(formatTime(time + "", 0) + " " + tag + " "
                        + msg + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * style 为0代表xxxx.xx.xx xx:xx
     * 1代表xxxx.xx.xx
     * 2代表xxxx年xx月xx日
     * 3代表xxxx-xx-xx xx:xx
     * 其他代表xxxx-xx-xx
     */
    public static String formatTime(String time, int style) {
        SimpleDateFormat formatter;
        String result = "";
        // A null or empty input gives "". The time must be epoch millis as a decimal string, or
        // Long.parseLong throws NumberFormatException.
        if (!"".equals(time) && time != null) {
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
            long lcc = Long.parseLong(time);
            result = formatter.format(new Date(lcc));
        }

        return result;
    }

    public static void ensureFileExists(String file_path) {
        // The path must contain "/", otherwise lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        String dirPath = file_path.substring(0,
                file_path.lastIndexOf("/"));
        File file = new File(file_path);
        File dirs = new File(dirPath);
        if (!file.exists()) {
            // If the folder cannot be created, createNewFile throws IOException, which is only
            // printed.
            dirs.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats using a {@link java.util.Formatter} that is reused per thread
     * and then returns the resultant string.
     *
     * @see java.util.Formatter
     */
    public static String format(String format, Object... args) {
        // Arguments follow java.util.Formatter syntax, so format("%d/%d", 3, 5) gives "3/5".
        return threadFormatter.get().format(format, args);
    }

    /**
     * @return Return true if the application can write
     * work on an external storage device.
     */
    private static boolean isExternalStorageReady() {
        String extStorageState = Environment.getExternalStorageState();
        // Reports ready when storage is mounted, or otherwise when the external storage directory
        // exists at all.
        return (extStorageState.equals(Environment.MEDIA_MOUNTED) ||
                Environment.getExternalStorageDirectory().exists());
    }

    private static class ReusableFormatter {

        private Formatter formatter;
        private StringBuilder builder;

        public ReusableFormatter() {
            builder = new StringBuilder();
            formatter = new Formatter(builder);
        }

        public String format(String format, Object... args) {
            formatter.format(format, args);
            String result = builder.toString();
            // Clearing the builder after reading keeps each result separate; without it the next
            // call would return this text followed by its own.
            builder.setLength(0);
            return result;
        }
    }

    /**
     * Callers implement this to take output over from logcat; every overload receives the tag
     * already built from the caller's location.
     */
    public static interface LogPrinter {
        void debug(String tag, String msg);

        void debug(String tag, String msg, Throwable tr);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable tr);

        void error(String tag, Throwable tr);

        void info(String tag, String msg);

        void info(String tag, String msg, Throwable tr);

        void verbose(String tag, String msg);

        void verbose(String tag, String msg, Throwable tr);

        void warn(String tag, String msg);

        void warn(String tag, String msg, Throwable tr);

        void warn(String tag, Throwable tr);

        void wtf(String tag, String msg);

        void wtf(String tag, String msg, Throwable tr);

    }
}
