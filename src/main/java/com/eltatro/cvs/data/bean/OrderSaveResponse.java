package com.eltatro.cvs.data.bean;

/**
 * Result of saving an order: the number of the order to pay.
 */
public class OrderSaveResponse {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
