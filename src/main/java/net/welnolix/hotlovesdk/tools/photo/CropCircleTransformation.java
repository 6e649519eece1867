/*
 * Glide transformation that paints the centred square of a bitmap as a circle onto a bitmap 10 px
 * larger in each direction, drawing a red 2 dp ring at the same radius first. The result is
 * returned as a BitmapResource tied to the same pool.
 */
package net.welnolix.hotlovesdk.tools.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Example: a 300 by 200 source gives size 200, x 50 and y 0, producing a 210 by 210 result
        // with radius 100.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Logger.info("width==" + source.getWidth() + "--" + DimenUtils.pxToDp(source.getWidth()));
        // The circle is centred at (r, r), so the extra 10 px lie only along the right and bottom
        // edges.
        Bitmap result = bitmapPool.get(size + 10, size + 10, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
        }
        Logger.info("222width==" + result.getWidth() + "--" + DimenUtils.pxToDp(result.getWidth()));

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;

        Paint paint1 = new Paint();
        paint1.setColor(Color.RED);
        paint1.setStyle(Paint.Style.STROKE);  //圆圈
        paint1.setStrokeWidth(DimenUtils.dpToPx(2.0F));
        canvas.drawCircle(r, r, r, paint1);

        // Drawn after the ring, so the image covers the inner half of the stroke and only the
        // outer half shows beyond radius r.
        canvas.drawCircle(r, r, r, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed id, so every instance gives Glide the same cache identity.
        return "DyncCropCircleTransformation()";
    }
}
