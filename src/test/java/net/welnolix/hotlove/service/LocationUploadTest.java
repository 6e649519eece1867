/*
 * Checks that logging in starts a service that reads the last GPS location, names its place
 * through the geocoder shadow, keeps the city in preferences and uploads position and place names
 * to the test server. The test grants the location permission, plants a location and an address,
 * and logs in. It then runs the service that the login started by hand. Last, it waits until the
 * server user holds a location and compares each uploaded field as a string.
 */
package net.welnolix.hotlove.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import net.welnolix.hotlove.AppTestCase;
import net.welnolix.hotlovesdk.prefs.AppPrefs;
import net.welnolix.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the PlaceNames shadow in place of Geocoder for this test class.
 */
@Config(shadows = LocationUploadTest.PlaceNames.class)
public class LocationUploadTest extends AppTestCase {

    /** The geocoder: every point lies at one address. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Shared between the test and the shadow: the test sets it before the service runs, and it
         * is returned for any coordinates.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always answers with the one planted
            // address.
            return Collections.singletonList(address);
        }
    }

    @Test
    public void fixIsSavedAndUploadedWhenLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location and enables the GPS provider with a last known location of 30.26,
        // 120.13, the values the upload is later checked against.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PlaceNames.address = new Address(Locale.CHINA);
        PlaceNames.address.setAdminArea("浙江省");
        PlaceNames.address.setLocality("杭州市");
        PlaceNames.address.setSubLocality("西湖区");
        PlaceNames.address.setCountryName("中国");

        final StandInServer.User me = server.user(server.addUser("13800000001", "小明", "1"));
        login("13800000001");
        // Robolectric records started services without running them. So the test takes the intent
        // the login issued, checks it names InitService, and drives create and startCommand
        // itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(InitService.class, service).create().startCommand(0, 1);
        // Waits until the server user holds a location. Its fields are then compared as strings,
        // for example longitude "120.13".
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.location != null;
            }
        });
        assertEquals("杭州市", AppPrefs.getString("LOCATION_CITY"));
        Map<String, String> sent = me.location;
        assertEquals("120.13", sent.get("longitude"));
        assertEquals("30.26", sent.get("latitude"));
        assertEquals("浙江省", sent.get("province"));
        assertEquals("杭州市", sent.get("city"));
        assertEquals("西湖区", sent.get("county"));
    }
}
