/*
 * Models the detail answer for one order as nested value holders: an Order header with fees,
 * payment, status, the action list and the delivery address, store and clerk, plus the goods rows,
 * refund applications and refunds as separate lists. The outer class only holds references, and
 * any of its four fields is null until set. Lists are stored and returned as given, not copied.
 * Only OrderGoodsListBean is Serializable, and it alone adds client-side review state (picked
 * photos and typed text), so a goods row can be handed to another screen without the rest of the
 * order.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Details of one order with its goods and refunds.
 */
public class OrderDetailsBean {
    private Order order;
    /**
     * Goods rows of this order; each row also carries the review input the client gathers for it.
     */
    private List<OrderGoodsListBean> order_goods_list;
    /**
     * Refund applications, kept apart from refund_list; no field here links an application to a
     * refund.
     */
    private List<RefundApply> refund_apply_list;
    /**
     * Refund records, each with a numeric status and the reason and refusal texts.
     */
    private List<Refund> refund_list;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderGoodsListBean> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(List<OrderGoodsListBean> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }

    public List<RefundApply> getRefund_apply_list() {
        return refund_apply_list;
    }

    public void setRefund_apply_list(List<RefundApply> refund_apply_list) {
        this.refund_apply_list = refund_apply_list;
    }

    public List<Refund> getRefund_list() {
        return refund_list;
    }

    public void setRefund_list(List<Refund> refund_list) {
        this.refund_list = refund_list;
    }

    /**
     * The order. Amounts are in cents.
     */
    public static class Order {
        /**
         * Amount actually charged, in cents: 1250 stands for 12.50. The class stores it and does
         * not derive it from the other fees.
         */
        private int actual_cost;
        /**
         * Goods part of the charge, kept beside goods_fee and member_goods_fee; nothing here
         * computes one from another.
         */
        private int actual_goods_fee;
        private int delivery_fee;
        private int goods_fee;
        private int member_goods_fee;
        /**
         * 1 WeChat, 2 member card, 3 Alipay.
         */
        private int pay_method;
        /**
         * Discount amount as received; no rule in this class ties it to goods_fee or actual_cost.
         */
        private int preferential_amount;
        /**
         * Numeric delivery state; this class keeps no mapping from its values to text.
         */
        private int delivery_status;
        /**
         * Seconds left to pay.
         */
        private int pay_timeout;
        private String status_name;
        private String order_no;
        /**
         * Creation time kept as text, so any parsing or formatting is left to the caller.
         */
        private String create_time;
        /**
         * Uses the action type of OrderBean, so the order list and the order detail share one
         * action model.
         */
        private List<OrderBean.OperatesBean> operates;
        /**
         * Recipient name, mobile and address text for this order; null until set.
         */
        private Address address;
        private Store store;
        /**
         * Delivery clerk, or null.
         */
        private Clerk clerk;

        public int getActual_cost() {
            return actual_cost;
        }

        public void setActual_cost(int actual_cost) {
            this.actual_cost = actual_cost;
        }

        public int getActual_goods_fee() {
            return actual_goods_fee;
        }

        public void setActual_goods_fee(int actual_goods_fee) {
            this.actual_goods_fee = actual_goods_fee;
        }

        public int getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(int delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public int getGoods_fee() {
            return goods_fee;
        }

        public void setGoods_fee(int goods_fee) {
            this.goods_fee = goods_fee;
        }

        public int getMember_goods_fee() {
            return member_goods_fee;
        }

        public void setMember_goods_fee(int member_goods_fee) {
            this.member_goods_fee = member_goods_fee;
        }

        public int getPay_method() {
            return pay_method;
        }

        public void setPay_method(int pay_method) {
            this.pay_method = pay_method;
        }

        public int getPreferential_amount() {
            return preferential_amount;
        }

        public void setPreferential_amount(int preferential_amount) {
            this.preferential_amount = preferential_amount;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public int getPay_timeout() {
            return pay_timeout;
        }

        public void setPay_timeout(int pay_timeout) {
            this.pay_timeout = pay_timeout;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<OrderBean.OperatesBean> getOperates() {
            return operates;
        }

        public void setOperates(List<OrderBean.OperatesBean> operates) {
            this.operates = operates;
        }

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

        public Clerk getClerk() {
            return clerk;
        }

        public void setClerk(Clerk clerk) {
            this.clerk = clerk;
        }
    }

    /**
     * Recipient of the order: three plain strings, set through their setters with no checks.
     */
    public static class Address {
        private String name;
        private String mobile;
        private String address;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Store that handles the order, with its name, address and phone as text.
     */
    public static class Store {
        private String name;
        private String address;
        private String tel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Name and phone of the clerk, both strings with no format check on tel.
     */
    public static class Clerk {
        private String real_name;
        private String tel;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * One goods row of an order. The list is passed to the review screen as "goodslist".
     */
    public static class OrderGoodsListBean implements Serializable {
        /**
         * Goods row id as an int; 0 when never set, since the primitive cannot be null.
         */
        private int id;
        private String goods_name;
        /**
         * Quantity bought in this row; buy_price is stored separately and the class never
         * multiplies the two.
         */
        private int goods_quantity;
        private String goods_thumbnail;
        /**
         * Price paid, kept as an int and never changed by the client-side review state of the row.
         */
        private int buy_price;
        /**
         * Client state: photos picked for the review.
         */
        private LinkedList<String> imageUrls = new LinkedList<>();
        /**
         * Client state: review text typed for this goods.
         */
        private String evaluateContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getGoods_thumbnail() {
            return goods_thumbnail;
        }

        public void setGoods_thumbnail(String goods_thumbnail) {
            this.goods_thumbnail = goods_thumbnail;
        }

        public int getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(int buy_price) {
            this.buy_price = buy_price;
        }

        /**
         * Returns the live list, not a copy, so photos a caller adds land directly in this row; it
         * starts empty rather than null.
         */
        public LinkedList<String> getImageUrls() {
            return imageUrls;
        }

        /**
         * Replaces the list outright; passing null drops the empty default, and getImageUrls then
         * returns null.
         */
        public void setImageUrls(LinkedList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        /**
         * Null until the user's text is set, because this field has no initial value, unlike
         * imageUrls.
         */
        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }
    }

    /**
     * One refund application, with the requested money and the actual money as separate ints and
     * its creation time as text.
     */
    public static class RefundApply {
        private int money;
        private int actual_money;
        private String create_time;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getActual_money() {
            return actual_money;
        }

        public void setActual_money(int actual_money) {
            this.actual_money = actual_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * Outcome of a refund: a numeric refund_status plus the reason given and, separately, the
     * refusal reason text.
     */
    public static class Refund {
        private int refund_status;
        private String reason_text;
        private String refused_reason_text;

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public String getReason_text() {
            return reason_text;
        }

        public void setReason_text(String reason_text) {
            this.reason_text = reason_text;
        }

        public String getRefused_reason_text() {
            return refused_reason_text;
        }

        public void setRefused_reason_text(String refused_reason_text) {
            this.refused_reason_text = refused_reason_text;
        }
    }
}
