package com.eltatro.cvs.data.bean;

/**
 * Number of goods in the cart.
 */
public class CartCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
