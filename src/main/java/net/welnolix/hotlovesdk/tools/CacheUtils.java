/*
 * Measures and clears the app's cached images: the glideImage folder under the app cache
 * directory, plus Glide's own disk and memory caches. getCacheSize walks that folder recursively
 * and sums file lengths. It then turns the byte count into a string scaled to Byte, KB, MB, GB or
 * TB, rounded to two decimals above bytes. clearCache removes the folder's contents bottom-up.
 * Glide needs disk clearing off the main thread and memory clearing on it, so the two clear
 * methods check the current Looper.
 */
package net.welnolix.hotlovesdk.tools;

import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

import net.welnolix.hotlovesdk.base.BaseAppliction;

/**
 * 缓冲数据
 */
public class CacheUtils {
    private static CacheUtils instance;
    public static final String CACHE_DIR_NAME = "glideImage";

    /**
     * Lazily creates one shared instance on first call.
     */
    public static CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /**
     * If measuring throws, a fixed failure text is returned in place of a size.
     */
    public String getCacheSize() {
        String cacheSize = null;
        try {
            File f = new File(BaseAppliction.getInstance().getCacheDir()+"/"+CACHE_DIR_NAME);
            long byteNum = calcFolderSize(f);
            cacheSize = formatSize(byteNum);
        } catch (Exception e) {
            cacheSize = "获取失败";
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 清除glide缓存
     */
    public boolean clearCache() {
        return deleteFolder(BaseAppliction.getInstance().getCacheDir()+"/"+CACHE_DIR_NAME, true);
    }

    public boolean clearDiskCache() {
        boolean b = true;
        try {
            // On the main thread the clear is handed to a new thread and true is returned at once,
            // before it finishes; errors inside that thread do not affect the result.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 不能在主线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(BaseAppliction.getInstance()).clearDiskCache();
                    }}).start();
            } else {
                Glide.get(BaseAppliction.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    public boolean clearMemoryCache() {
        try {
            // When called from any other thread, nothing is cleared and false is returned.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在主线程执行
                Glide.get(BaseAppliction.getInstance()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recursion descends into subfolders. If listing throws, including when listFiles returns null
     * for a missing folder, the sum so far is returned, so a missing folder yields 0.
     */
    private long calcFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for(File f : fileList) {
                if(f.isDirectory()) {
                    size += calcFolderSize(f);
                } else {
                    size += f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * Each step divides by 1024 and stops at the first unit below 1. For example, 1536 bytes gives
     * kiloByte 1.5 and so "1.50KB", while 500 bytes gives "500.0Byte" because the raw double is
     * printed.
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString makes HALF_UP round the printed decimal rather than
            // its binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Children are deleted first, so each folder is checked only after its contents are gone, and
     * it is removed only if listFiles reports it empty. With flag true the starting folder is
     * removed too, so clearCache deletes glideImage itself. The result is false only when an
     * exception is thrown; a delete() that returns false still leaves it true.
     */
    private boolean deleteFolder(String path, boolean flag) {
        boolean rst = true;
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                // 取得当前目录下所有文件和文件夹
                File[] files = file.listFiles();
                for (File childFile : files) {
                    deleteFolder(childFile.getAbsolutePath(), true);
                }
            }
            if (flag) {
                if (!file.isDirectory()) {
                    file.delete(); // 删除文件
                } else if (file.listFiles().length == 0) {
                    file.delete(); // 删除文件夹
                }
            }

        } catch (Exception e) {
            rst = false;
            e.printStackTrace();
        }
        return rst;
    }
}
