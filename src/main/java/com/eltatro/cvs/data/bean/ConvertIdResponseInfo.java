package com.eltatro.cvs.data.bean;

/**
 * One id conversion: the address whose id is from now has the id to.
 */
public class ConvertIdResponseInfo {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
