package net.welnolix.hotlovesdk.tools.photo;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.m;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    /**
     * 250000000 is 250 MB if counted in bytes; it is passed with the name glideImage.
     */
    public static final int DISK_CACHE_SIZE = 250000000;

    @Override
    public void a(Context context, m builder) {
        builder.a(new g(context, "glideImage", DISK_CACHE_SIZE));
    }

    @Override
    public void a(Context context, l glide) {
    }
}
