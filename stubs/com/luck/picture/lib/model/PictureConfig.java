// Plain stand-in for PictureSelector 1.x's PictureConfig (the gallery UI is not served here):
// openPhoto lists the image files in the device's Pictures folder in a plain chooser dialog and
// returns the one picked, uncropped.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PictureConfig {

    private static final PictureConfig instance = new PictureConfig();

    private FunctionOptions options = new FunctionOptions.Builder().create();

    public static PictureConfig getInstance() {
        return instance;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Shows the pictures by file name, sorted by name; the pick goes to callback on the main
     * thread. Select mode 1 delivers a one-item list, any other mode the single item.
     */
    public void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final List<File> pictures = listPictures(dir);
        if (pictures.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setTitle("选择图片")
                    .setMessage("相册里没有图片（" + dir.getAbsolutePath() + "）")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }
        String[] names = new String[pictures.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pictures.get(i).getName();
        }
        final int selectMode = options.selectMode;
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalMedia media = new LocalMedia(pictures.get(which).getAbsolutePath());
                        if (selectMode == 1) {
                            List<LocalMedia> list = new ArrayList<>();
                            list.add(media);
                            callback.onSelectSuccess(list);
                        } else {
                            callback.onSelectSuccess(media);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Files named as jpg, jpeg, png or webp images, and gif when the options allow it. An
     * unreadable folder counts as empty.
     */
    private List<File> listPictures(File dir) {
        List<File> pictures = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return pictures;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || (options.gif && name.endsWith(".gif"));
            if (file.isFile() && image) {
                pictures.add(file);
            }
        }
        return pictures;
    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> list);

        void onSelectSuccess(LocalMedia media);
    }
}
