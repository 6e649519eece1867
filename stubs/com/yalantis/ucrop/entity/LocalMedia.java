// Plain stand-in for PictureSelector 1.x's LocalMedia (the gallery library is not served here):
// a picked file's path; the cut path stays empty because the stand-in picker does not crop.
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;
    private final String cutPath;

    public LocalMedia(String path) {
        this.path = path;
        this.cutPath = "";
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
