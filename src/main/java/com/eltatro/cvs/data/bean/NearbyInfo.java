/*
 * Groups one location object and one store object; both start null, and the accessors only read or
 * replace those references.
 */
package com.eltatro.cvs.data.bean;

public class NearbyInfo {
    private NearbyLocation location;
    private NearbyStore store;

    public NearbyLocation getLocation() {
        return location;
    }

    public void setLocation(NearbyLocation location) {
        this.location = location;
    }

    public NearbyStore getStore() {
        return store;
    }

    public void setStore(NearbyStore store) {
        this.store = store;
    }
}
