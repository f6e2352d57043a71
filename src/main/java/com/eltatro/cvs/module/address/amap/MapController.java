/*
 * Serializable options that the map fragment reads from its arguments; a -1 id selects the
 * fragment's default layout.
 */
package com.eltatro.cvs.module.address.amap;

import java.io.Serializable;

public class MapController implements Serializable {
    public int rootLayoutId = -1;
    public int mapViewId = -1;

    public boolean isShowDefaultBluePoint=true;
    public boolean enableMyLocation= false;
}
