/*
 * Carries the fields of one openid login request: the platform id, openid, nickname, face and sex,
 * alongside the shared appid, time, type, token and sign.
 */
package com.eltatro.cvs.data.bean;

/**
 * Request body of the WeChat (openid) login.
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 */
public class LoginRequestInfo {
    private String appid;
    /**
     * Every field is a String, so time and any other numeric value go out as text, and a field
     * that is never set stays null.
     */
    private String time;
    private String type;
    private String platform_id;
    private String openid;
    private String nickname;
    private String face;
    private String sex;
    private String token;
    /**
     * sign must be set after every other field has its final value. Changing any of them
     * afterwards leaves a sign that was computed from different values.
     */
    private String sign;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
}
