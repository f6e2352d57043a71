/*
 * Holds one cart row as read from cart, add, update and delete results, plus two check flags that
 * live only on the client. Server values are kept as text, counts and prices included, so any code
 * that computes with them must parse them first. The nested Price groups the row's price strings,
 * and its member_pay_status decides whether the member price applies.
 */
package com.eltatro.cvs.data.bean;

/**
 * One cart item (also the item of add, update and delete results).
 */
public class CartGoods {
    /**
     * Cart item id.
     */
    private int id;
    /**
     * Number of goods in the whole cart, sent with add and delete results.
     */
    private String count;
    private String goods_name;
    private String goods_thumbnail;
    /**
     * quantity is text like count, so Integer.parseInt on either throws NumberFormatException when
     * the value is null or is not a whole number.
     */
    private String quantity;
    private String store_goods_spec_id;
    /**
     * For example, with member_year_card_price "990" and member_pay_status "1", the member price
     * of 990 cents, or 9.90, applies to the row.
     */
    private Price price;
    /**
     * Client state: checked in the normal cart view.
     */
    private boolean selectedInNormal;
    /**
     * Client state: checked in the edit view.
     */
    private boolean selectedInEditable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStore_goods_spec_id() {
        return store_goods_spec_id;
    }

    public void setStore_goods_spec_id(String store_goods_spec_id) {
        this.store_goods_spec_id = store_goods_spec_id;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public boolean isSelectedInNormal() {
        return selectedInNormal;
    }

    public void setSelectedInNormal(boolean selectedInNormal) {
        this.selectedInNormal = selectedInNormal;
    }

    /**
     * The two flags are separate fields, so checking a row in the edit view leaves its normal-view
     * check unchanged, and the reverse is also true.
     */
    public boolean isSelectedInEditable() {
        return selectedInEditable;
    }

    public void setSelectedInEditable(boolean selectedInEditable) {
        this.selectedInEditable = selectedInEditable;
    }

    /**
     * Prices in cents, as text. member_pay_status "1" means the member price applies.
     */
    public static class Price {
        private String now;
        private String member_year_card_price;
        private String member_pay_status;

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getMember_year_card_price() {
            return member_year_card_price;
        }

        public void setMember_year_card_price(String member_year_card_price) {
            this.member_year_card_price = member_year_card_price;
        }

        public String getMember_pay_status() {
            return member_pay_status;
        }

        public void setMember_pay_status(String member_pay_status) {
            this.member_pay_status = member_pay_status;
        }
    }
}
