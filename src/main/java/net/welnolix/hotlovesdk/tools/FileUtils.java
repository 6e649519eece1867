/*
 * File helpers rooted at baseDir, which starts as AppConfig.cacheDir and is a public mutable
 * static, so changing it moves every relative path below. The text read/write methods and
 * loadBitmap work on files directly in baseDir. Bitmaps are written as PNG to baseDir/images by
 * saveBitmap, to baseDir/image by saveImage (where getImagePath looks), or to a given path by
 * saveBitmapToPath. Other helpers create folders and File objects, report a file size and copy a
 * file byte for byte. Most methods catch I/O failures and report them only through null, false or
 * logging.
 */
package net.welnolix.hotlovesdk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.welnolix.hotlovesdk.config.AppConfig;

public class FileUtils {
    public static String baseDir = AppConfig.cacheDir;


    /**
     * 写入文本
     *
     * @param name 文件名
     * @param msg  文件内容
     */
    public void writeFile(String name, String msg) throws IOException {
        // The file sits directly in baseDir, which must already exist; the stream is not in append
        // mode, so earlier content is replaced.
        File f = new File(baseDir, name);
        if (!f.isDirectory()) {
            f.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(f);
        try {
            // getBytes here and new String in readFile both use the platform default charset, so
            // the two match on one device.
            fos.write(msg.getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * 返回文件大小
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        // Missing paths and directories both give 0, so 0 does not tell an empty file from an
        // absent one.
        if (file != null && file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 读取文本
     *
     * @param name 文件名
     */
    public String readFile(String name) throws IOException {
        File f = new File(baseDir, name);
        // A missing file returns "" instead of throwing; the whole content is read into memory in
        // 1024-byte chunks.
        if (f.exists()) {
            FileInputStream is = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;
            try {
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
            } finally {
                is.close();
            }
            byte[] data = baos.toByteArray();
            return new String(data);
        } else {
            return "";
        }
    }

    public static void saveBitmap(Bitmap b, String strFileName) {
        try {
            File imageFile = new File(baseDir, "images");
            // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails
            // and the error is logged.
            imageFile.mkdirs();

            File f = new File(imageFile.getPath(), strFileName);
            if (!f.isDirectory()) {
                f.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(f);
            if (fos != null) {
                try {
                    // PNG is lossless, so Android ignores the quality value 80 here.
                    b.compress(Bitmap.CompressFormat.PNG, 80, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.error(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }
    }

    public static String saveBitmapToPath(Bitmap bitmap, String path) {
        String imgPath = null;
        // The folder part is everything before the last "/", e.g. "/sdcard/a/b.png" gives
        // "/sdcard/a". A path with no "/" makes lastIndexOf return -1, and substring then throws
        // outside the try.
        String realFilePath = path.substring(0, path.lastIndexOf("/"));
        File file = new File(realFilePath);
        if (file.exists() || file.mkdirs()) {
            File outputFile = new File(path);
            try {
                outputFile.createNewFile();
                FileOutputStream ou = new FileOutputStream(outputFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, ou);
                    ou.flush();
                } finally {
                    ou.close();
                }
                // The absolute path is set only after a successful write; any I/O error leaves the
                // result null.
                imgPath = outputFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imgPath;
    }

    /**
     * Returns null unless the file already exists under baseDir/image, the folder saveImage writes
     * to.
     */
    public static String getImagePath(String fileName) {
        String imgPath = baseDir + "/image/" + fileName;
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        return imgPath;
    }

    /**
     * 保存图片
     */
    public synchronized static String saveImage(Bitmap bm, String fileName) {
        // Synchronized on the class, so two saveImage calls never run at once. A null bitmap, or a
        // folder that cannot be made, returns null.
        String imgPath = null;
        if (bm != null) {
            String realFilePath = baseDir + "/image"; // 文件路径
            File file = new File(realFilePath);
            if (file.exists() || file.mkdirs()) {
                File fn = new File(realFilePath, fileName);
                try {
                    fn.createNewFile();
                    FileOutputStream ou = new FileOutputStream(fn);
                    try {
                        // PNG ignores the quality value, so 100 gives the same output as any other
                        // value.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, ou);
                        ou.flush();
                    } finally {
                        ou.close();
                    }
                    imgPath = fn.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    Logger.info("文件保存 出现了异常   1.......");
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger.info("文件保存 出现了异常  2.......");
                    e.printStackTrace();
                } catch (Exception e) {
                    Logger.info("文件保存 出现了异常 3.......");
                    e.printStackTrace();
                }
            }
        }
        return imgPath;
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    public Bitmap loadBitmap(String fileName) {
        String filePath = baseDir + "/" + fileName;
        if (filePath != null)
            return BitmapFactory.decodeFile(filePath);
        return null;
    }

    public static File createFile(String folderPath, String fileName) {
        makeDir(folderPath);

        File file = null;
        try {
            // folderPath and fileName are joined with no separator, so folderPath must end with
            // "/", as in "/data/x/" + "a.txt". Only the folder is created on disk, not the file.
            file = new File(folderPath + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * mkdir creates only the last path segment, so the parent must already exist; failures are
     * silent.
     */
    public static void makeDir(String dir) {
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
        } catch (Exception e) {
        }
    }



    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false if the source file is missing or an exception is thrown. The target's
        // parent folders are created first.
        boolean bool = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            File newfile = new File(newPath);
            if (!newfile.getParentFile().exists())
                newfile.getParentFile().mkdirs();

            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                try {
                    // FileOutputStream truncates an existing target, so the copy replaces it.
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; // 字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
                bool = true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return bool;
    }

}
