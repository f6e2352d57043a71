package com.eltatro.cvs.data.bean;

/**
 * The published version description. It is parsed with Gson, which fills the fields by name.
 */
public class VersionInfoBean {
    /**
     * Version code as text.
     */
    private String versionCode;
    private String versionName;
    private String updateContent;
    /**
     * APK address.
     */
    private String url;
    private String md5;
    private long size;
    private boolean isForce;
    private boolean isIgnorable;
    private boolean isSilent;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    public boolean isSilent() {
        return isSilent;
    }
}
