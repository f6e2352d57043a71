/*
 * Describes one top-level category: its id and name, a title image, a Banner holding one image
 * string, and the sub-categories under it. Only ChildrenBean is Serializable. The sub-category
 * list can therefore be handed to other screens, but the outer bean and its Banner cannot be
 * written with Java serialization.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level category with its banner and sub-categories.
 */
public class ClassifyBean {
    private int id;
    private String name;
    private String title_image_url;
    private Banner banner;
    /**
     * children stays null when it is never set, so check it before iterating.
     */
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle_image_url() {
        return title_image_url;
    }

    public void setTitle_image_url(String title_image_url) {
        this.title_image_url = title_image_url;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class Banner {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * A sub-category. The list is passed between screens as "infoList".
     */
    public static class ChildrenBean implements Serializable {
        /**
         * Every field is an int or a String, so a ChildrenBean serializes without anything
         * further. A List of them serializes when the List implementation does too, as ArrayList
         * does.
         */
        private int id;
        private String name;
        private String image_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
