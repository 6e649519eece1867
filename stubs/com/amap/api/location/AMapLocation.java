// Plain stand-in for the AMap location SDK's AMapLocation (a device location SDK that can't be
// had here): an Android fix with the place names the geocoder gave for it (null when unknown).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;
    private String address;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
