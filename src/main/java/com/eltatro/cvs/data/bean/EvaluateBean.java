/*
 * Holds one page of reviews as a list of ListBean rows. Each row has the review text, face and
 * mobile strings, an overall rate and a list of image strings.
 */
package com.eltatro.cvs.data.bean;

import java.util.List;

/**
 * A page of goods reviews.
 */
public class EvaluateBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String comment;
        private String face;
        private String mobile;
        /**
         * rate_entirety uses the same key as the overall rate that EvaluatePostBean sends with a
         * review. image_list stays null when it is never set, so check it before showing images.
         */
        private int rate_entirety;
        private List<String> image_list;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

        public int getRate_entirety() {
            return rate_entirety;
        }

        public void setRate_entirety(int rate_entirety) {
            this.rate_entirety = rate_entirety;
        }

        public List<String> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<String> image_list) {
            this.image_list = image_list;
        }
    }
}
