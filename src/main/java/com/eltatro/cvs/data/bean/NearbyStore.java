/*
 * Mutable holder of a store's numeric id and name; the id is 0 and the name null until set.
 */
package com.eltatro.cvs.data.bean;

/**
 * The store that serves a location.
 */
public class NearbyStore {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
