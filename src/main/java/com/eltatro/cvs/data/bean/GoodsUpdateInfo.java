/*
 * Pairs one cart item with an int count; both fields are public and the getters and setters only
 * read or replace them.
 */
package com.eltatro.cvs.data.bean;

public class GoodsUpdateInfo {
    public int count;
    /**
     * 对应数据
     */
    public CartGoods item;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CartGoods getItem() {
        return item;
    }

    public void setItem(CartGoods item) {
        this.item = item;
    }
}
