/*
 * Carries the values of one address save: request metadata (appid, time, token, sign), the address
 * id, the coordinates with their coordtype, the area code, the address label and text, and the
 * recipient's name, sex and mobile. Every field is a String, including lat, lng and sex, so
 * callers turn numbers into text before setting them. Setters store values unchecked.
 */
package com.eltatro.cvs.data.bean;

/**
 * Request body of adding (empty id) or updating a delivery address.
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 */
public class NewAddress {
    private String appid;
    private String time;
    private String token;
    private String sign;
    /**
     * Kept as a string, unlike the int id of NearbyStore, so an existing numeric id must be turned
     * into text before it is set.
     */
    private String id;
    /**
     * Tells how lat and lng are to be read; it is set on its own, and nothing in this class ties
     * the three values together.
     */
    private String coordtype;
    private String lat;
    private String lng;
    private String area_code;
    private String address_name;
    private String address;
    private String name;
    /**
     * Text, not a number, so any sex code has to be turned into its string form before it is set.
     */
    private String sex;
    private String mobile;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoordtype() {
        return coordtype;
    }

    public void setCoordtype(String coordtype) {
        this.coordtype = coordtype;
    }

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

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
