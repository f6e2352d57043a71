/*
 * Holds what one goods details view reads: names, brand and spec text, prices, sales count,
 * whether the user collected the goods, two image lists and at most one review. The plain
 * image_list holds bare image strings, while intro_image_list pairs each image with its width and
 * height in imageBean. The class does not implement Serializable, so it cannot be put into an
 * extra through Java serialization.
 */
package com.eltatro.cvs.data.bean;

import java.util.List;

/**
 * Details of one goods.
 */
public class GoodsDsetailsBean {
    private String name;
    private String brand_name;
    private String spec;
    /**
     * Prices are in cents.
     */
    private int price;
    /**
     * Example in cents: a price of 1590 and a member_year_card_price of 1390 read as 15.90 and
     * 13.90, a difference of 200 cents.
     */
    private int member_year_card_price;
    private int saled_count;
    /**
     * Whether the user has collected the goods.
     */
    private boolean is_collect;
    private List<String> image_list;
    private List<imageBean> intro_image_list;
    /**
     * The latest review, or null.
     */
    private Comment comment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMember_year_card_price() {
        return member_year_card_price;
    }

    public void setMember_year_card_price(int member_year_card_price) {
        this.member_year_card_price = member_year_card_price;
    }

    public int getSaled_count() {
        return saled_count;
    }

    public void setSaled_count(int saled_count) {
        this.saled_count = saled_count;
    }

    /**
     * The getter and setter spell the property with a capital C, while the field is is_collect. A
     * library that binds by field name, as Gson does, uses is_collect.
     */
    public boolean getIs_Collect() {
        return is_collect;
    }

    public void setIs_Collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public List<imageBean> getIntro_image_list() {
        return intro_image_list;
    }

    public void setIntro_image_list(List<imageBean> intro_image_list) {
        this.intro_image_list = intro_image_list;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * An introduction image and its size.
     */
    public static class imageBean {
        /**
         * w and h are ints, so h / w truncates. For example, 1500 / 750 gives 2, but 1000 / 750
         * also gives 1. To derive a height for a given width, multiply before dividing: width 375
         * gives 375 * 1500 / 750 = 750.
         */
        private int w;
        private int h;
        private String url;

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Comment has the same fields as EvaluateBean.ListBean except image_list, so the latest review
     * carries no images. getComment on the outer bean returns this object, and getComment on that
     * object returns the review text.
     */
    public static class Comment {
        private int rate_entirety;
        private String face;
        private String mobile;
        private String comment;

        public int getRate_entirety() {
            return rate_entirety;
        }

        public void setRate_entirety(int rate_entirety) {
            this.rate_entirety = rate_entirety;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
