package com.eltatro.cvs.data.bean;

import com.alibaba.fastjson.JSON;
import java.util.LinkedList;
import java.util.List;

/**
 * Request body of an order review.
 * Each property is sent under its own name, so the names are the backend's keys; sign is
 * computed from the other values before they are set here.
 * The rates are the star counts of the two rating rows.
 */
public class EvaluatePostBean {
    private String appid;
    private String time;
    private String order_no;
    private String token;
    private String sign;
    private int rate_entirety;
    private int rate_delivery;
    private List<OrderGoodsListEntity> order_goods_list;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRate_entirety() {
        return rate_entirety;
    }

    public void setRate_entirety(int rate_entirety) {
        this.rate_entirety = rate_entirety;
    }

    public int getRate_delivery() {
        return rate_delivery;
    }

    public void setRate_delivery(int rate_delivery) {
        this.rate_delivery = rate_delivery;
    }

    public List<OrderGoodsListEntity> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }

    /**
     * One reviewed goods row.
     */
    public static class OrderGoodsListEntity {
        /**
         * Id of the order goods row (OrderDetailsBean.OrderGoodsListBean.id).
         */
        private int id;
        /**
         * Review text; empty when none was typed.
         */
        private String comment;
        /**
         * URLs of the uploaded photos.
         */
        private LinkedList<String> image_list;

        public OrderGoodsListEntity(int id, String comment, LinkedList<String> image_list) {
            this.id = id;
            this.comment = comment;
            this.image_list = image_list;
        }

        /**
         * The entity's JSON text. The list of entities is part of the signed parameters, so its
         * text must be the same on every run and readable by the backend.
         */
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public int getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public LinkedList<String> getImage_list() {
            return image_list;
        }
    }
}
