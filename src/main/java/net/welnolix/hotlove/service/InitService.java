/*
 * Runs a one-shot location lookup each time the service is started. The location helper is created
 * lazily on the first start and reused, and start is called on every onStartCommand. On a fix it
 * stops itself, stores the city in app prefs under LOCATION_CITY and, only for a logged-in user,
 * uploads the coordinates and region names.
 */
package net.welnolix.hotlove.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.callback.StringCallback;

import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlovesdk.prefs.AppPrefs;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.location.LocationHelper;

import okhttp3.Call;
import okhttp3.Response;

public class InitService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created once and kept, so repeated starts reuse one helper instead of adding listeners.
     */
    LocationHelper locator;

    private void startLocation() {
        if (locator == null) {
            locator = new LocationHelper(getApplicationContext(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stops after the first fix, so each start yields at most one upload.
                    locator.stop();
                    AppPrefs.saveString("LOCATION_CITY", aMapLocation.getCity());
                    Logger.info(aMapLocation.getAddress());
                    if (HLBaseApplication.isLoggedIn()) {
                        // Longitude and latitude are sent as decimal strings via String.valueOf;
                        // the callback only logs the server reply.
                        AccountRequests.uploadLocation(String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict(), new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call call, Response response) {
                                Logger.info("上传位置-->>" + result);
                            }
                        });
                    }
                }
            });
        }
        locator.start();
    }

}
