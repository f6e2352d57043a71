/*
 * Wraps one keyword string behind a getter and a setter, with no checks.
 */
package com.eltatro.cvs.data.bean;

/**
 * A hot search keyword.
 */
public class TopSeekBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
