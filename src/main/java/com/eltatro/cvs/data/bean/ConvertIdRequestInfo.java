package com.eltatro.cvs.data.bean;

/**
 * Request body of the address id conversion.
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 */
public class ConvertIdRequestInfo {
    private String appid;
    private String time;
    private String token;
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
