package net.welnolix.hotlovesdk.tools.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Wraps the location client: start() asks for fixes, each of which reaches listener on the main
 * thread, until stop().
 */
public class LocationHelper {

    private AMapLocationClient client;

    public LocationHelper(Context context, AMapLocationListener listener) {
        client = new AMapLocationClient(context);
        client.setLocationListener(listener);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
