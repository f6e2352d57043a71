package unnamed;

/**
 * A place picked on the map or in the search list, handed to the address form. Coordinates are
 * passed as text.
 */
public class AddressSelectedEvent {

    private final String latitude;
    private final String longitude;
    private final String city;
    private final String cityCode;
    private final String areaCode;
    private final String addressName;

    public AddressSelectedEvent(String latitude, String longitude, String city, String cityCode,
                                String areaCode, String addressName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
        this.addressName = addressName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAddressName() {
        return addressName;
    }
}
