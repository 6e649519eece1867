// Stand-in for the Aliyun OSS client's PutObjectResult (cloud storage can't be had here): the
// stored file.
package com.a.a.a.a.d;

import java.io.File;

public class aj {

    private final File file;

    public aj(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
