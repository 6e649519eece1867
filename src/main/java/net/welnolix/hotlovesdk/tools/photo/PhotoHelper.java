/*
 * Static helpers that load images into views with Glide and open the picture picker. Most loaders
 * first append resize parameters to urls on the image host, asking the storage service for a
 * scaled image. They then differ in shape: rounded corners, a ring drawn by
 * CircleBorderTransformation, a library circle crop, a blur, or a plain bitmap handed to a
 * DynamicAvatarView. The picker methods turn a type number into FunctionOptions through
 * createPickerOptions and pass the results to a PhotoSelectCallback.
 */
package net.welnolix.hotlovesdk.tools.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.welnolix.hotlovesdk.R;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.CommonUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.views.imageview.DynamicAvatarView;

public class PhotoHelper extends PhotoSelectCallback {

    /**
     * Load rounded image from http url
     *
     * @param context the context
     * @param path    http url path
     * @param image   the view to set image
     */
    public static void loadTopRoundedImage(Context context, String path, SelectableRoundedImageView image, int height, int width) {
        // Only http(s) urls containing the image host get the query; local paths and other hosts
        // load unchanged. Example: height 100 and width 80 append
        // ?x-oss-process=image/resize,m_mfit,h_100,w_80 to the path.
        if (!AppUtils.isEmpty(path) && path.startsWith("http") && (path.contains("https://img.cdn.example/") || path.contains("http://img.cdn.example/"))) {
            path = CommonUtils.concat(path, "?x-oss-process=image/resize,m_mfit,h_", String.valueOf(height), ",w_", String.valueOf(width));
        }
        Logger.info("头部圆角path-->>" + path);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sets the first two corner radii to 5 dp and the last two to 0.
        image.setCornerRadiiDP(5, 5, 0, 0);
        Glide.with(context)
                .load(path)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.ic_gf_default_photo)
                .into(image);
    }

    public static void loadRoundedImage(Context context, String path, SelectableRoundedImageView image, int height, int width) {
        // Uses the same resize rule as loadTopRoundedImage, with height and width passed through
        // as given.
        if (!AppUtils.isEmpty(path) && path.startsWith("http") && (path.contains("https://img.cdn.example/") || path.contains("http://img.cdn.example/"))) {
            path = CommonUtils.concat(path, "?x-oss-process=image/resize,m_mfit,h_", String.valueOf(height), ",w_", String.valueOf(width));

        }
        Logger.info("头部圆角path-->>" + path);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // All four corners get a 5 dp radius.
        image.setCornerRadiiDP(5f, 5f, 5f, 5f);
        Glide.with(context)
                .load(path)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.ic_gf_default_photo)
                .into(image);
    }

    /**
     * Load circle image from http url
     *
     * @param context the context
     * @param path    http url path
     * @param image   the view to set image
     */
    public static void loadRingCircleImage(final Context context, String path, ImageView image, int color, int height, int width) {

        if (!AppUtils.isEmpty(path) && path.startsWith("http") && (path.contains("https://img.cdn.example/") || path.contains("http://img.cdn.example/"))) {
            path = CommonUtils.concat(path, "?x-oss-process=image/resize,m_mfit,h_", String.valueOf(height), ",w_", String.valueOf(width));

        }
        Logger.info("圆形头像带环path-->>" + path);
        // color is a colour resource id, resolved through the context here before the ring
        // transformation is built.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.img_head_none)
                .transform(new CircleBorderTransformation(context, context.getResources().getColor(color)))
                .into(image);
    }


    public static void loadCircleImage(final Context context, String path, ImageView image, int height, int width) {


        if (!AppUtils.isEmpty(path) && path.startsWith("http") && (path.contains("https://img.cdn.example/") || path.contains("http://img.cdn.example/"))) {
            path = CommonUtils.concat(path, "?x-oss-process=image/resize,m_mfit,h_", String.valueOf(height), ",w_", String.valueOf(width));
        }
        Logger.info("圆形头像带环path-->>" + path);

        // Uses the circle crop from the transformations library, named in full because the short
        // name would resolve to this package's own CropCircleTransformation; the image fades in
        // over 1000 ms.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.img_head_none)
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                .crossFade(1000)
                .into(image);
    }

    /**
     * Load image from http url
     *
     * @param context the context
     * @param path    http url path
     * @param image   the view to set image
     */
    public static void loadImage(Context context, String path, ImageView image) {
        // The path is loaded exactly as given, with no resize query.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.ic_gf_default_photo)
                .into(image);
    }


    public static void loadDynamicImage(Activity activity, String path, final DynamicAvatarView dynamicAvatarView, int height, int width) {
        // Unlike the other loaders, this one converts height and width from dp to px before
        // building the query, so callers pass dp values here.
        if (!AppUtils.isEmpty(path) && path.startsWith("http") && (path.contains("https://img.cdn.example/") || path.contains("http://img.cdn.example/"))) {
            path = CommonUtils.concat(path, "?x-oss-process=image/resize,m_mfit,h_", String.valueOf(DimenUtils.dpToPx(height)), ",w_", String.valueOf(DimenUtils.dpToPx(width)));
        }
        Logger.info("动态效果图" + path);
        // Loads into a SimpleTarget instead of the view, so the bitmap is set on dynamicAvatarView
        // by hand and no placeholder or transformation applies.
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        dynamicAvatarView.setImageBitmap(resource);

                    }
                });

    }

    public static void loadBlurImage(Context context, String path, ImageView image) {
        // Blurs with radius 14 and sampling 5; dontAnimate skips the default fade.
        Glide.with(context)
                .load(path)
                .dontAnimate()
                .centerCrop()
                .bitmapTransform(new BlurTransformation(context, 14, 5))
                .into(image);
    }

    /**
     * Open photo picker with circle image crop.
     *
     * @param activity the activity
     * @param callback to invoke after photo selected
     */
    public static void pickCircleAvatar(Activity activity, PhotoSelectCallback callback) {
        openPhotoPicker(1, activity, callback);
    }

    /**
     * Open photo picker with crop.
     *
     * @param activity the activity
     * @param callback to invoke after photo selected
     */
    public static void pickCroppedPhoto(Activity activity, PhotoSelectCallback callback) {
        openPhotoPicker(2, activity, callback);
    }

    /**
     * Open photo picker without crop, limited to one photo.
     *
     * @param activity the activity
     * @param callback to invoke after photo selected
     */
    public static void pickMultiplePhotos(Activity activity, PhotoSelectCallback callback) {
        openPhotoPicker(3, activity, callback);
    }

    /**
     * Builds the options for type, initialises the shared PictureConfig with them, and routes the
     * library's list result to onPhotosSelected and its single result to onPhotoSelected.
     */
    public static void openPhotoPicker(int type, Activity activity, final PhotoSelectCallback callback) {
        FunctionOptions options = createPickerOptions(type);
        PictureConfig.getInstance().init(options).openPhoto(activity, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                callback.onPhotosSelected(list);
            }

            @Override
            public void onSelectSuccess(LocalMedia images) {
                callback.onPhotoSelected(images);
            }
        });
    }

    public static FunctionOptions createPickerOptions(int type) {
        FunctionOptions.Builder builder = new FunctionOptions.Builder()
                .setType(1)// image or video
                .setGif(false)// 是否显示 gif
                .setSelectMode(2);//单选模式  多选模式

        // Types 1 and 2 keep select mode 2 and turn on cropping, circular for 1 and crop mode 11
        // for 2. Every other value, 3 included, switches to select mode 1 with at most one item.
        if (type == 1) {
            builder.setEnableCrop(true) // 是否裁剪 true or false
                    .setCircularCut(true);//圆形裁剪 true or false
        } else if (type == 2) {
            builder.setEnableCrop(true) // 是否裁剪 true or false
                    .setCropMode(11); //裁剪模式
        } else {
            builder.setSelectMode(1)
                    .setMaxSelectNum(1);
        }
        return builder.create();
    }

}
