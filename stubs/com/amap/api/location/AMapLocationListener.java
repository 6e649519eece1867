// Plain stand-in for the AMap location SDK's listener (a device location SDK that can't be had
// here): gets each fix on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
