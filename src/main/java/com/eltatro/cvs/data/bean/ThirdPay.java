/*
 * Wraps one value of a caller-chosen type T, stored and returned unchanged.
 */
package com.eltatro.cvs.data.bean;

public class ThirdPay<T> {
    private T payPackage;

    public T getPayPackage() {
        return payPackage;
    }

    public void setPayPackage(T payPackage) {
        this.payPackage = payPackage;
    }
}
