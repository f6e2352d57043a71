/*
 * Carries one goods entry shared by the category, search and collection lists. It is Serializable
 * and every field is an int, String or boolean, so a whole entry can be passed to the details
 * screen as an extra. The server supplies every field except added, which only the client sets, to
 * mark an entry put in the cart from that list.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;

/**
 * Goods of a list (category, search, collection). Passed to the details screen as "goodsInfo".
 */
public class CategoyGoodsBean implements Serializable {
    /**
     * Store goods (spec) id; the details screen opens by it.
     */
    private int id;
    /**
     * Several fields come in pairs: name and goods_name, thumbnail and goods_thumbnail, price and
     * goods_price. A field that is never set keeps its Java default, null for text and 0 for
     * numbers, so either field of a pair may read null or 0.
     */
    private int shop_goods_id;
    private int store_goods_spec_id;
    private String name;
    private String thumbnail;
    private String goods_name;
    private String goods_thumbnail;
    /**
     * Prices are in cents.
     */
    private int price;
    /**
     * An example in cents: a goods_price of 1990 stands for 19.90.
     */
    private int goods_price;
    private int member_year_card_price;
    /**
     * valid and added default to false, so an entry whose data leaves out valid reads as not
     * valid, and every new entry starts as not added.
     */
    private boolean valid;
    /**
     * Client state: put in the cart from this list.
     */
    private boolean added;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShop_goods_id() {
        return shop_goods_id;
    }

    public void setShop_goods_id(int shop_goods_id) {
        this.shop_goods_id = shop_goods_id;
    }

    public int getStore_goods_spec_id() {
        return store_goods_spec_id;
    }

    public void setStore_goods_spec_id(int store_goods_spec_id) {
        this.store_goods_spec_id = store_goods_spec_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumbnail() {
        return goods_thumbnail;
    }

    public void setGoods_thumbnail(String goods_thumbnail) {
        this.goods_thumbnail = goods_thumbnail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public int getMember_year_card_price() {
        return member_year_card_price;
    }

    public void setMember_year_card_price(int member_year_card_price) {
        this.member_year_card_price = member_year_card_price;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
