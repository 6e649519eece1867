// Stand-in for the Aliyun OSS client (cloud storage can't be had here): an asynchronous put
// stores the bytes or the file under folder/bucket/key on a worker thread, reports progress,
// then success or a ClientException.
package com.a.a.a.a;

import com.a.a.a.a.a.a_2;
import com.a.a.a.a.a.b;
import com.a.a.a.a.d.ai;
import com.a.a.a.a.d.aj;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 implements c_2 {

    // Progress is reported this many times per request.
    private static final int CHUNKS = 4;

    private final File folder;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public d_2(File folder) {
        this.folder = folder;
    }

    @Override
    public void a(final ai request, final a_2<ai, aj> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    store(request);
                } catch (Exception e) {
                    callback.a(request, new b_2("put failed: " + request.getBucketName() + "/" + request.b(), e), null);
                    return;
                }
                callback.a(request, new aj());
            }
        });
    }

    /**
     * Copies the request's bytes or file to folder/bucket/key. A key given as a full url is kept
     * as a path ("https://host/a.mp4" becomes "https/host/a.mp4").
     */
    private File store(ai request) throws IOException {
        String key = request.b().replace("://", "/");
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        File target = new File(new File(folder, request.getBucketName()), key);
        InputStream in;
        long total;
        if (request.getUploadData() != null) {
            in = new ByteArrayInputStream(request.getUploadData());
            total = request.getUploadData().length;
        } else if (request.getUploadFilePath() != null) {
            File source = new File(request.getUploadFilePath());
            in = new FileInputStream(source);
            total = source.length();
        } else {
            throw new IOException("nothing to upload");
        }
        b<ai> progress = request.getProgressCallback();
        try {
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                // Written in CHUNKS pieces, each followed by a report; the last one always
                // reports.
                long done = 0;
                long reported = 0;
                for (int i = 1; i <= CHUNKS; i++) {
                    long end = i == CHUNKS ? Long.MAX_VALUE : total * i / CHUNKS;
                    done += copy(in, out, end - done);
                    if (progress != null && (done > reported || i == CHUNKS)) {
                        progress.a(request, done, total);
                        reported = done;
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }

    /**
     * Copies up to count bytes, fewer at the end of the input; returns how many were copied.
     */
    private static long copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        long copied = 0;
        while (copied < count) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count - copied));
            if (n == -1) {
                break;
            }
            out.write(buffer, 0, n);
            copied += n;
        }
        return copied;
    }
}
