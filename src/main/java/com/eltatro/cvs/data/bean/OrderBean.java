/*
 * Holds one order as a flat set of mutable fields with getter/setter pairs, plus two nested value
 * types for the actions attached to an order and for listed goods. Money amounts and ids are ints,
 * several fields typed Object accept any value, and times are split between Strings and a Date.
 * Nothing here computes or checks one field from another, so totals, statuses and times stay
 * consistent only if callers set them that way.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization writes every field, including the Object fields and list elements, so any
 * value stored there that is not Serializable makes writing the order fail with
 * NotSerializableException.
 */
public class OrderBean implements Serializable {

    private int id;

    /**
     * A public field with no accessor, read and written directly; it defaults to false.
     */
    public boolean isAddCKCKSHM;

    private int uid;//用户编号

    private int store_id;//门店编码

    private int keeper_id;

    private int clerk_id;

    /**
     * Typed Object, so it can hold a number, text or null; callers must check the runtime type
     * before casting.
     */
    private Object take_code;//取货码

    private String order_no;//订单号

    /**
     * Totals and fees are ints, so addition in callers is exact but wraps around silently past
     * Integer.MAX_VALUE.
     */
    private int actual_cost;//实际交易总金额

    private int goods_fee;//商品总金额

    /**
     * Like the other Object fields, the stored value is returned exactly as assigned, with no
     * conversion to text.
     */
    private Object memo;//备注信息

    private int pay_method;//支付方式

    private int pay_status;//支付状态

    private Object name;//联系人姓名

    private Object tel;//联系人电话

    private int delivery_fee;//本次订单配送费用

    private Object delivery_time;//配送时间

    private Object take_time;//自提时间

    private Object close_time;//关闭时间

    /**
     * Creation and update times are Strings and are not parsed, so ordering them depends on the
     * text format they arrive in.
     */
    private String create_time;//创建时间

    private String update_time;//最后更新时间

    private Object delete_time;//删除时间

    private Object delete_time_user;//用户删除时间

    private String status_name;//状态名称

    /**
     * The list reference is stored and returned as-is; changing the returned list changes the
     * order's own list.
     */
    private List<OperatesBean> operates;//操作

    /**
     * Elements use OrderGoodsListBean nested in OrderDetailsBean, not GoodsListBean nested here.
     */
    private List<OrderDetailsBean.OrderGoodsListBean> goods_list;//购买的商品列表

    private int order_status;//订单状态

    /**
     * Date is mutable and the getter returns the stored object itself, so a caller calling setTime
     * on the result changes this order's expiry too.
     */
    private Date expire_time;//订单过期时间

    private int delivery_status;//订单配送状态

    /**
     * Stored as a plain int with no unit or range check applied here.
     */
    private int pay_timeout;//支付超时时间

    public int getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public Date getExpire_time() {
        return expire_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setExpire_time(Date expire_time) {
        this.expire_time = expire_time;
    }

    public int getPay_timeout() {
        return pay_timeout;
    }

    public void setPay_timeout(int pay_timeout) {
        this.pay_timeout = pay_timeout;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getKeeper_id() {
        return keeper_id;
    }

    public void setKeeper_id(int keeper_id) {
        this.keeper_id = keeper_id;
    }

    public int getClerk_id() {
        return clerk_id;
    }

    public void setClerk_id(int clerk_id) {
        this.clerk_id = clerk_id;
    }

    public Object getTake_code() {
        return take_code;
    }

    public void setTake_code(Object take_code) {
        this.take_code = take_code;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getActual_cost() {
        return actual_cost;
    }

    public void setActual_cost(int actual_cost) {
        this.actual_cost = actual_cost;
    }

    public int getGoods_fee() {
        return goods_fee;
    }

    public void setGoods_fee(int goods_fee) {
        this.goods_fee = goods_fee;
    }

    public Object getMemo() {
        return memo;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public int getPay_method() {
        return pay_method;
    }

    public void setPay_method(int pay_method) {
        this.pay_method = pay_method;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getTel() {
        return tel;
    }

    public void setTel(Object tel) {
        this.tel = tel;
    }

    public int getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(int delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public Object getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(Object delivery_time) {
        this.delivery_time = delivery_time;
    }

    public Object getTake_time() {
        return take_time;
    }

    public void setTake_time(Object take_time) {
        this.take_time = take_time;
    }

    public Object getClose_time() {
        return close_time;
    }

    public void setClose_time(Object close_time) {
        this.close_time = close_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public Object getDelete_time_user() {
        return delete_time_user;
    }

    public void setDelete_time_user(Object delete_time_user) {
        this.delete_time_user = delete_time_user;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public List<OperatesBean> getOperates() {
        return operates;
    }

    public void setOperates(List<OperatesBean> operates) {
        this.operates = operates;
    }

    public List<OrderDetailsBean.OrderGoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderDetailsBean.OrderGoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }


    /**
     * Static nested so it can be created without an enclosing order; it is Serializable so an
     * order holding these items in its operates list can still be serialized.
     */
    public static class OperatesBean implements Serializable {
        /**
         * No-argument constructor leaves both name and operate_id null until their setters run.
         */
        public OperatesBean() {
        }

        /**
         * Sets both fields in one step; either argument may be null, since neither is checked.
         */
        public OperatesBean(String name, String operate_id) {

            this.name = name;
            this.operate_id = operate_id;
        }

        private String name;
        private String operate_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperate_id() {
            return operate_id;
        }

        public void setOperate_id(String operate_id) {
            this.operate_id = operate_id;
        }
    }

    /**
     * Another static nested Serializable value type with four fields; quantity and shop id default
     * to 0, name and thumbnail to null.
     */
    public static class GoodsListBean implements Serializable {

        private int order_shop_id;
        private String goods_name;
        private int goods_quantity;
        private String goods_thumbnail;

        public int getOrder_shop_id() {
            return order_shop_id;
        }

        public void setOrder_shop_id(int order_shop_id) {
            this.order_shop_id = order_shop_id;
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
    }
}
