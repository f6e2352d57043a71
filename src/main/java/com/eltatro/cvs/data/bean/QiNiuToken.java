package com.eltatro.cvs.data.bean;

/**
 * Upload token for the Qiniu image store.
 */
public class QiNiuToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
