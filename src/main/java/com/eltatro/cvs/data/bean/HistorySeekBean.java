package com.eltatro.cvs.data.bean;

/**
 * A keyword from the user's search history.
 */
public class HistorySeekBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
