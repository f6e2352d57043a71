package unnamed;

/**
 * Logs the device in with its UUID when no token is stored yet.
 */
public interface DeviceLoginContract {
    void loginByDeviceUuid(String deviceUuid);
}
