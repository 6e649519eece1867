// Replacement for glide-transformations 2.0.x's BlurTransformation (the Glide 3 line is not
// served here): scales the image down by sampling and box-blurs the copy with radius.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    /**
     * The result is the source shrunk by sampling each way (at least 1 px), blurred.
     */
    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        canvas.scale((float) width / source.getWidth(), (float) height / source.getHeight());
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (radius > 0) {
            int[] pixels = new int[width * height];
            int[] rows = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            // The library's BlurTransformation blurs with RenderScript's Gaussian blur and falls
            // back to a stack blur. This stub instead runs two box-blur passes: a row pass from
            // pixels into rows, then a column pass back into pixels. The same radius therefore
            // looks different here.
            blurLines(pixels, rows, width, height, true);
            blurLines(rows, pixels, width, height, false);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return BitmapResource.obtain(result, pool);
    }

    /**
     * Sets each pixel of out to the mean of the 2 * radius + 1 pixels of in around it along its
     * row (horizontal) or column, repeating the edge pixels past the border.
     */
    private void blurLines(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, length) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int added = in[start + clamp(i + radius + 1, length) * step];
                int removed = in[start + clamp(i - radius, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
