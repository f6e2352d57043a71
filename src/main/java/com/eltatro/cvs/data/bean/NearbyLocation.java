/*
 * Holds one resolved location as plain values: an address line, a city code and a nested Location
 * with latitude and longitude kept as strings. Setters store what they are given with no checks,
 * so any field may be null until it is set.
 */
package com.eltatro.cvs.data.bean;

/**
 * The resolved location: address text, city code and coordinates.
 */
public class NearbyLocation {
    private String formatted_address;
    private String cityCode;
    /**
     * Null until setLocation is called, so code that reads getLocation().getLat() has to check for
     * null first.
     */
    private Location location;

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Coordinates as text.
     */
    public static class Location {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
