package com.eltatro.cvs.data.http.okhttp;

/**
 * The backend's answer envelope: {"errcode": int, "resultmsg": String, "data": any JSON}.
 */
public class RequestBean {
    /**
     * 0 means success.
     */
    private int errcode;
    private String resultmsg;
    /**
     * The JSON text of the answer's data (object, array or value); callers parse it
     * to their own beans.
     */
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
