package com.eltatro.cvs.data.bean;

/**
 * Order created for a member card (opening or year card upgrade).
 */
public class YearVipOrder {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
