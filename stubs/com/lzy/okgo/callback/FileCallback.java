/*
 * Replacement for OkGo 2.x's FileCallback (com.lzy.okgo.callback.FileCallback), under the
 * obfuscated name the code calls: writes the body to destFileDir/destFileName and reports the
 * download progress on the main thread.
 */
package com.e.a.c;

import com.e.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class d extends a_2<File> {
    private final String destFileDir;
    private final String destFileName;

    public d(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File a(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                final long size = current;
                final long speed = size * 1000 / Math.max(1, System.currentTimeMillis() - start);
                b_2.a().post(new Runnable() {
                    @Override
                    public void run() {
                        b(size, total, total > 0 ? (float) size / total : 0, speed);
                    }
                });
            }
        }
        return file;
    }
}
