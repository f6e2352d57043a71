/*
 * Holds one WeChat profile answer: openid, nickname, avatar address and coded sex, plus errcode
 * and errmsg kept as text. The fields are filled independently, so a caller can check errcode
 * before relying on the profile values.
 */
package com.eltatro.cvs.data.bean;

/**
 * WeChat user profile. sex: 1 male, 2 female, 0 unknown.
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * The default 0 means unknown, the same as a missing value, since an int cannot be null.
     */
    private int sex;
    private String errcode;
    private String errmsg;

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

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
