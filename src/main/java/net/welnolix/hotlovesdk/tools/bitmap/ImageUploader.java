/*
 * Compresses local images into byte arrays and uploads them, along with videos sent as files,
 * through the application's shared OSS client, then reports progress and results on the main
 * thread. startUpload checks the network first. A single background worker then runs
 * compressImages, which fills compressedImages and totalBytes, followed by uploadItems, which
 * issues one asynchronous put per item. OSS progress callbacks add to uploadedBytes through
 * uploadedBytesByUrl, and completion callbacks move to the main thread, where onItemUploaded and
 * onUploadError update uploadedCount, active and completed. uploadImage is a separate single-image
 * path that shares only runOnMain.
 */
package net.welnolix.hotlovesdk.tools.bitmap;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.http.NetworkUtils;
import net.welnolix.hotlovesdk.tools.CommonUtils;
import net.welnolix.hotlovesdk.tools.FileUtils;
import net.welnolix.hotlovesdk.tools.Logger;

/**
 * Uploads each localPaths entry under the urls entry at the same index, one after another, on a
 * background thread; the listeners are called on the main thread. callback gets 3 when stopped
 * (no network, an error, or a success arriving after an error) and 2 once when every item has
 * succeeded. progressCallback gets a percentage string.
 */
public class ImageUploader {

    /**
     * Parallel lists: item i uploads localPaths.get(i) under urls.get(i), and both are read up to
     * localPaths.size(), so urls must be at least that long.
     */
    List<String> urls;
    List<String> localPaths;

    /**
     * Holds the last currentSize reported for each item, keyed by its url with the image host
     * prefix removed; compressImages seeds every key with 0 before any upload starts, so
     * onProgress always has a value to subtract from.
     */
    Map<String, Long> uploadedBytesByUrl;
    /**
     * Sum of the .mp4 file sizes and the lengths of the non-null compressed arrays; an image whose
     * compression returned null adds nothing.
     */
    long totalBytes;
    long uploadedBytes;
    /**
     * Count of successful uploads, updated on the main thread and passed as the second argument to
     * callback.onResult.
     */
    int uploadedCount = 0;
    PathListener progressCallback;
    SizeListener callback;

    // 错误状态
    boolean active = true;

    /**
     * Uses the same index as localPaths; holds null for .mp4 items and for images whose
     * compression returned null.
     */
    List<byte[]> compressedImages;

    public ImageUploader(PathListener progressCallback, List<String> urls, List<String> localPaths, SizeListener callback) {
        this.urls = urls;
        this.localPaths = localPaths;
        this.callback = callback;
        this.progressCallback = progressCallback;
        totalBytes = 0;
        uploadedBytes = 0;
        uploadedBytesByUrl = new HashMap<String, Long>();
        compressedImages = new ArrayList<>();
        completed = false;
    }

    public void startUpload() {
        // When offline or when urls is null, this fails at once on the calling thread with
        // callback.onResult(3, 0); the toast is built on the calling thread, so the caller must be
        // on a thread with a Looper, such as the main thread.
        if (!NetworkUtils.isNetworkConnected(BaseAppliction.getInstance().getApplicationContext()) || urls == null) {
            Toast.makeText(BaseAppliction.getInstance().getApplicationContext(), "无网络连接！", Toast.LENGTH_LONG).show();
            callback.onResult(3, 0);
            return;
        }
        // A new single-thread executor per call keeps compression and the upload loop off the
        // caller's thread and runs them strictly in that order.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    compressImages();
                    uploadItems();
                } catch (Exception e) {
                    // An exception from compression or from the loop is only printed, so the
                    // worker sends no result of its own; only uploads already issued still report
                    // back.
                    e.printStackTrace();
                }

            }
        });
        // The worker thread ends once this batch has run.
        worker.shutdown();
    }

    /**
     * Runs before any upload starts, so totalBytes is final and every map key exists by the time
     * progress arrives. An .mp4 is sent as a file, so its size on disk counts; any other item is
     * compressed here and its byte length counts. Example: a 3,000,000-byte video plus an image
     * compressing to 200,000 bytes gives totalBytes 3,200,000.
     */
    private void compressImages() {
        for (int i = 0; i < localPaths.size(); ++i) {
            uploadedBytesByUrl.put(urls.get(i).replaceAll("https://img.cdn.example/", ""), 0L);
            Logger.info("-->>" + urls.get(i));
            if (urls.get(i).endsWith(".mp4")) {
                // The null placeholder keeps compressedImages aligned with localPaths by index.
                compressedImages.add(null);
                totalBytes += FileUtils.getFileSize(localPaths.get(i));
            } else {
                byte[] data = BitmapCodec.compressToBytes(localPaths.get(i));
                compressedImages.add(data);
                Logger.info("-->>图片压缩" + urls.get(i) + "dates==" + data + "imageUrl.get(i)==" + localPaths.get(i));
                if (data != null) {

                    totalBytes += data.length;
                }
            }
        }


    }

    /**
     * Issues every put back to back without waiting, because asyncPutObject returns before the
     * upload finishes; several items can therefore be in flight at once, and their callbacks may
     * arrive in any order.
     */
    private void uploadItems() {
        for (int i = 0; i < localPaths.size(); ++i) {
            // onUploadError clears active on the main thread, so this check stops the loop only
            // for an error delivered before this iteration; items already issued keep running.
            if (!active) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(3, uploadedCount);
                    }
                });
                break;
            }
            PutObjectRequest request;
            if (!urls.get(i).endsWith(".mp4")) {
                Logger.info("---------上传中图片" + urls.get(i) + "\n图片地址" + localPaths.get(i));

                // An image whose compression returned null is sent from its file instead, to the
                // bucket used for .mp4 items and keyed by the full url.
                if (compressedImages.get(i) == null) {
                    request = new PutObjectRequest("cyx-app-video", urls.get(i), localPaths.get(i));
                } else {
                    // Compressed bytes go to the other bucket, with the image host prefix stripped
                    // from the url to form the object key.
                    request = new PutObjectRequest("cyx-app-img", urls.get(i).replaceAll("https://img.cdn.example/", ""), compressedImages.get(i));
                }
            } else {
                Logger.info("---------上传中视频" + urls.get(i) + "\n视频地址" + localPaths.get(i));
                request = new PutObjectRequest("cyx-app-video", urls.get(i), localPaths.get(i));
            }

            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    // Adds only the growth since this item's last report: reports of 400 and then
                    // 1000 add 400, then 600. The map holds each url without the image host, also
                    // for items sent under the full url.
                    String key = request.getObjectKey().replaceAll("https://img.cdn.example/", "");
                    uploadedBytes += currentSize - uploadedBytesByUrl.get(key);
                    uploadedBytesByUrl.put(key, currentSize);

                    Logger.info("onProgress->>" + (currentSize - uploadedBytesByUrl.get(key)) + "allsum==" + totalBytes + "upsum" + uploadedBytes + "upbaifen==" + (float) uploadedBytes / totalBytes * 100 + "l1-->>" + totalSize);

                    // The ratio is capped at 99.99, so the text never reads 100 before callback
                    // reports 2. Example: 800,000 of 3,200,000 bytes gives 25.0, which is
                    // formatted to two decimals with a percent sign appended.
                    final String progress = CommonUtils.concat(String.valueOf(CommonUtils.formatTwoDecimals(Math.min((float) uploadedBytes / totalBytes * 100.0, 99.99))), "%");
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            progressCallback.onProgress(progress);
                        }
                    });

                }
            });
            // Both completion callbacks are posted to the main thread, so onItemUploaded and
            // onUploadError run one at a time, in post order.
            BaseAppliction.getInstance().ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onItemUploaded();
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request,
                              final ClientException clientExcepion, final ServiceException serviceException) {

                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onUploadError(clientExcepion, serviceException);
                        }
                    });
                }
            });
        }
    }

    /**
     * Set the first time the success count reaches the batch size, so code 2 is sent at most once.
     */
    boolean completed;

    /**
     * Runs on the main thread for each successful item. After an error, each later success sends 3
     * again instead of counting, so a failed batch never reaches 2. Example with 3 items: the
     * third success makes uploadedCount 3, which equals localPaths.size(), and callback gets (2,
     * 3).
     */
    private void onItemUploaded() {
        if (!active) {
            callback.onResult(3, uploadedCount);
            return;
        }
        ++uploadedCount;
        Logger.info(": " + uploadedCount);
        if (uploadedCount == localPaths.size()) {
            if (!completed) {
                completed = true;
                Logger.info("上传回调服务器接口==" + uploadedCount + "imsgeSize==" + localPaths.size());
                callback.onResult(2, uploadedCount);
            }
        }
    }

    /**
     * Every failure, not only the first, clears active, shows a toast and sends 3 with the current
     * success count; the exceptions are logged only after that.
     */
    private void onUploadError(ClientException clientExcepion, ServiceException serviceException) {
        active = false;
        Toast.makeText(BaseAppliction.getInstance().getApplicationContext(), "上传失败,网络状况异常！", android.widget.Toast.LENGTH_SHORT).show();
        callback.onResult(3, uploadedCount);
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Logger.error("ErrorCode" + serviceException.getErrorCode());
            Logger.error("RequestId" + serviceException.getRequestId());
            Logger.error("HostId" + serviceException.getHostId());
            Logger.error("RawMessage" + serviceException.getRawMessage());
        }
    }

    /**
     * url takes the role urls play in the batch upload, and localPath is the local file that gets
     * compressed. Empty input returns without calling listener. Success calls onSuccess; failure
     * and no network call onFailure.
     */
    public static void uploadImage(String url, String localPath, final TaskListener listener) {
        // The network check comes before the empty-input check, so empty input while offline still
        // calls onFailure.
        if (!NetworkUtils.isNetworkConnected(BaseAppliction.getInstance().getApplicationContext())) {
            Toast.makeText(BaseAppliction.getInstance().getApplicationContext(), "无网络连接！", Toast.LENGTH_LONG).show();
            listener.onFailure();
            return;
        }
        if (CommonUtils.isEmpty(url) || CommonUtils.isEmpty(localPath)) {
            return;
        }
        // Compression runs on the calling thread, and the bytes go to the image bucket keyed by
        // url exactly as given, with no prefix stripping.
        byte[] data = BitmapCodec.compressToBytes(localPath);
        PutObjectRequest request = new PutObjectRequest("cyx-app-img", url, data);
        BaseAppliction.getInstance().ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request,
                          ClientException clientExcepion, ServiceException serviceException) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });

    }

    /**
     * Wraps the main looper in a fresh Handler on each call; posted runnables run on the main
     * thread in the order they were posted.
     */
    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
