/*
 * Immutable pair of a title and a text fixed at construction; it has no setters, so changing
 * either one needs a new instance.
 */
package com.eltatro.cvs.data.bean;

/**
 * Title and text of a permission dialog.
 */
public class TitleString {
    private String title;
    private String text;

    public TitleString(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
