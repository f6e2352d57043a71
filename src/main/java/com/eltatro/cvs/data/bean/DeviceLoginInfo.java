package com.eltatro.cvs.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the device login (type "device-uuid").
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 */
public class DeviceLoginInfo {
    private String appid;
    private String time;
    private String type;
    private String sign;
    /**
     * Sent and signed under the key "device-uuid", which is no Java name.
     */
    @JSONField(name = "device-uuid")
    @SerializedName("device-uuid")
    private String deviceUuid;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
