/*
 * Groups what an order shows before payment: the delivery Address, the Store, the Order amounts
 * and one OrderGoodsListEntity per goods row. Each nested type implements Serializable and holds
 * only ints and Strings, so the whole object can be written into an extra. For that to work, the
 * goods list must also be a serializable List implementation, as ArrayList is. Nothing is computed
 * here; every figure is read exactly as given.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order before payment. Passed to the bill screen as an extra.
 */
public class ConfirmOrderInfo implements Serializable {
    private Address address;
    private Store store;
    private Order order;
    /**
     * order_goods_list stays null when it is never set, so check it before iterating.
     */
    private List<OrderGoodsListEntity> order_goods_list;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderGoodsListEntity> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }

    /**
     * Address has its own field named address that holds the address text. getAddress on the outer
     * bean returns this Address object, not that text.
     */
    public static class Address implements Serializable {
        private String address;
        private String name;
        private String mobile;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class Store implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Amounts in cents.
     */
    public static class Order implements Serializable {
        /**
         * All six amounts are whole cents: a delivery_fee of 500 is 5.00 and a goods_fee of 12990
         * is 129.90. Integer cents keep sums of these fields exact, which floating point would
         * not.
         */
        private int actual_cost;
        private int delivery_fee;
        private int preferential_amount;
        private int actual_goods_fee;
        private int member_goods_fee;
        private int goods_fee;

        public int getActual_cost() {
            return actual_cost;
        }

        public void setActual_cost(int actual_cost) {
            this.actual_cost = actual_cost;
        }

        public int getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(int delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public int getPreferential_amount() {
            return preferential_amount;
        }

        public void setPreferential_amount(int preferential_amount) {
            this.preferential_amount = preferential_amount;
        }

        public int getActual_goods_fee() {
            return actual_goods_fee;
        }

        public void setActual_goods_fee(int actual_goods_fee) {
            this.actual_goods_fee = actual_goods_fee;
        }

        public int getMember_goods_fee() {
            return member_goods_fee;
        }

        public void setMember_goods_fee(int member_goods_fee) {
            this.member_goods_fee = member_goods_fee;
        }

        public int getGoods_fee() {
            return goods_fee;
        }

        public void setGoods_fee(int goods_fee) {
            this.goods_fee = goods_fee;
        }
    }

    /**
     * goods_quantity and buy_price are ints, so each reads 0 when it is never set.
     */
    public static class OrderGoodsListEntity implements Serializable {
        private String goods_name;
        private int goods_quantity;
        private int buy_price;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getGoods_quantity() {
            return goods_quantity;
        }

        public void setGoods_quantity(int goods_quantity) {
            this.goods_quantity = goods_quantity;
        }

        public int getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(int buy_price) {
            this.buy_price = buy_price;
        }
    }
}
