/*
 * Holds six address strings built by the geocode stub; the real class also reports neighbourhood,
 * building, ad code, street number and nearby POIs.
 */
package com.amap.api.services.geocoder;

/**
 * Stand-in for the geocode service's address of a point.
 */
public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String township;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String cityCode, String district, String township, String formatAddress) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.township = township;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
