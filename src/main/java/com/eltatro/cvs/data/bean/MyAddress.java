/*
 * Holds one delivery address: contact name, mobile and sex, the address text and name, area and
 * city codes, type and selection ints, and location data in code_config and coordinate_config. The
 * bean and both nested types implement Serializable, so a whole address with its coordinates can
 * be handed to the edit screen. idIsStable is the only field the client alone fills.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A delivery address. Passed to the edit screen as "MyAddressInfo".
 */
public class MyAddress implements Serializable {
    private int id;
    private String name;
    private String mobile;
    private String address;
    private String address_name;
    private String area_code;
    private String city_code;
    /**
     * "1" male, "0" female.
     */
    private String sex;
    /**
     * 1 the selected address; -1 a plain row; 0 a greyed row shown with a message.
     */
    private int type;
    /**
     * selected and area_default are plain ints, so each reads 0 when it is never set.
     */
    private int selected;
    private int area_default;
    /**
     * City code to city name.
     */
    private Map<String, String> code_config;
    /**
     * code_config is declared as the Map interface. Java serialization of this bean works only if
     * the map object it holds at runtime is serializable, as HashMap is, and otherwise throws
     * NotSerializableException.
     */
    private CoordinateConfig coordinate_config;
    /**
     * Client state: true when the id stays valid after login; null when unknown.
     */
    private Boolean idIsStable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getArea_default() {
        return area_default;
    }

    public void setArea_default(int area_default) {
        this.area_default = area_default;
    }

    public Map<String, String> getCode_config() {
        return code_config;
    }

    public void setCode_config(Map<String, String> code_config) {
        this.code_config = code_config;
    }

    public CoordinateConfig getCoordinate_config() {
        return coordinate_config;
    }

    public void setCoordinate_config(CoordinateConfig coordinate_config) {
        this.coordinate_config = coordinate_config;
    }

    /**
     * The result may be null. Using it directly in an if unboxes it, which throws
     * NullPointerException when the state is unknown; comparing with Boolean.TRUE avoids that.
     */
    public Boolean getIdIsStable() {
        return idIsStable;
    }

    public void setIdIsStable(Boolean idIsStable) {
        this.idIsStable = idIsStable;
    }

    public static class CoordinateConfig implements Serializable {
        private Coordinate gcj02ll;

        public Coordinate getGcj02ll() {
            return gcj02ll;
        }

        public void setGcj02ll(Coordinate gcj02ll) {
            this.gcj02ll = gcj02ll;
        }
    }

    /**
     * Coordinates as text.
     */
    public static class Coordinate implements Serializable {
        /**
         * lat and lng are text. Double.parseDouble on either throws NumberFormatException when the
         * text is not a number and NullPointerException when it is null; "31.23" parses to 31.23.
         */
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
