// Plain stand-in for PictureSelector 1.x's FunctionOptions (the gallery library is not served
// here): the picker settings the project sets. The stand-in picker uses the select mode and the
// gif flag; it does not crop.
package com.luck.picture.lib.model;

public class FunctionOptions {

    int type = 1;
    boolean gif;
    int selectMode = 2;
    boolean enableCrop;
    boolean circularCut;
    int cropMode;
    int maxSelectNum = 1;

    public static class Builder {

        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setGif(boolean gif) {
            options.gif = gif;
            return this;
        }

        /**
         * 1 picks several (delivered as a list), 2 picks one.
         */
        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public Builder setCircularCut(boolean circularCut) {
            options.circularCut = circularCut;
            return this;
        }

        public Builder setCropMode(int cropMode) {
            options.cropMode = cropMode;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
