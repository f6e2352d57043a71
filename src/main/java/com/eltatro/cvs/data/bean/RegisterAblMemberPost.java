/*
 * Collects every value of one member card signup as strings: request metadata (appid, time, token,
 * sign), the applicant's name and mobile, the password typed twice, the card type, the
 * verification code and a referrer mobile. Setters store values unchecked. Nothing here checks
 * that the two password fields match, so that comparison belongs to the caller before sending.
 */
package com.eltatro.cvs.data.bean;

/**
 * Request body of opening a member card.
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 */
public class RegisterAblMemberPost {
    private String appid;
    private String time;
    private String name;
    private String mobile;
    private String password;
    private String confirm_password;
    /**
     * Card type as text, so a numeric type must be turned into a string before it is set.
     */
    private String card_type;
    /**
     * Verification code as typed, kept as text so that leading zeros survive, e.g. 012345.
     */
    private String vcode;
    private String token;
    /**
     * Referrer's mobile, a value separate from mobile; null if never set.
     */
    private String recommend_mobile;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecommend_mobile() {
        return recommend_mobile;
    }

    public void setRecommend_mobile(String recommend_mobile) {
        this.recommend_mobile = recommend_mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
