/*
 * Carries either one compressed image path or a list of them, together with a token. Each
 * constructor fills one of the two path forms and the token, and the setters can replace any of
 * the three afterwards.
 */
package com.eltatro.cvs.data.bean;

import java.util.ArrayList;
import java.util.List;

public class QiNiuImgInfo {
    private String compressedImgPath;
    private String token;
    /**
     * Starts as an empty list so the single-path constructor leaves it non-null; the list
     * constructor replaces it with the argument, which may be null.
     */
    private List<String> compressedImgPaths = new ArrayList<>();

    public QiNiuImgInfo(String compressedImgPath, String token) {
        this.compressedImgPath = compressedImgPath;
        this.token = token;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getCompressedImgPaths; compressedImgPath stays null on this path.
     */
    public QiNiuImgInfo(List<String> compressedImgPaths, String token) {
        this.compressedImgPaths = compressedImgPaths;
        this.token = token;
    }

    public String getCompressedImgPath() {
        return compressedImgPath;
    }

    public void setCompressedImgPath(String compressedImgPath) {
        this.compressedImgPath = compressedImgPath;
    }

    public List<String> getCompressedImgPaths() {
        return compressedImgPaths;
    }

    public void setCompressedImgPaths(List<String> compressedImgPaths) {
        this.compressedImgPaths = compressedImgPaths;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
