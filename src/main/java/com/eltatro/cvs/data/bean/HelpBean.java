package com.eltatro.cvs.data.bean;

/**
 * One help entry: its title and the address of its page (help centre list).
 */
public class HelpBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
