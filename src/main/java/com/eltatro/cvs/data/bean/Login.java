package com.eltatro.cvs.data.bean;

/**
 * Login result: the token saved as "DeviceToken".
 */
public class Login {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
