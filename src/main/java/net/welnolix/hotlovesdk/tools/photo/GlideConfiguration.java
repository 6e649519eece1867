/*
 * Glide module that replaces the default disk cache with one in the app's internal cache
 * directory, under the folder name from CacheUtils, and registers no extra components.
 */
package net.welnolix.hotlovesdk.tools.photo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import net.welnolix.hotlovesdk.tools.CacheUtils;

public class GlideConfiguration implements GlideModule {

    /**
     * Disk cache limit in bytes: 250,000,000.
     */
    public static final int DISK_CACHE_SIZE = 250000000;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CacheUtils.CACHE_DIR_NAME, DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
