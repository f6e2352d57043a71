package com.eltatro.cvs.data.bean;

import java.util.List;

/**
 * The cart: goods that can be bought (list) and goods no longer on sale (invalid).
 */
public class Cart {
    private List<CartGoods> list;
    private List<CartGoods> invalid;

    public List<CartGoods> getList() {
        return list;
    }

    public void setList(List<CartGoods> list) {
        this.list = list;
    }

    public List<CartGoods> getInvalid() {
        return invalid;
    }

    public void setInvalid(List<CartGoods> invalid) {
        this.invalid = invalid;
    }
}
