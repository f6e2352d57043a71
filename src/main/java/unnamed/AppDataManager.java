package unnamed;

import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;

/**
 * App-wide in-memory state: the nearby info (location + store) last answered by the server, the
 * address the user picked, and the cart badge count. One instance for the whole process; the
 * accessors under different names all reach the same fields.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    /**
     * Never null: until the first nearby answer it holds neither a location nor a store.
     */
    private NearbyInfo nearbyInfo = new NearbyInfo();
    /**
     * The address chosen by the user; null while none is chosen.
     */
    private MyAddress address;
    private int cartCount;

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    // ---- nearby info (location + store) ----

    public NearbyInfo getNearbyInfo() {
        return nearbyInfo;
    }

    public NearbyInfo getNearby() {
        return getNearbyInfo();
    }

    public NearbyInfo getStoreInfo() {
        return getNearbyInfo();
    }

    public void saveNearbyInfo(NearbyInfo nearbyInfo) {
        this.nearbyInfo = nearbyInfo;
    }

    // ---- selected address ----

    public MyAddress getSelectedAddress() {
        return address;
    }

    public MyAddress getMyAddress() {
        return getSelectedAddress();
    }

    public MyAddress getAddress() {
        return getSelectedAddress();
    }

    public void setSelectedAddress(MyAddress address) {
        this.address = address;
    }

    public void saveAddress(MyAddress address) {
        setSelectedAddress(address);
    }

    // ---- cart badge ----

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }
}
