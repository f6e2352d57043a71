package unnamed;

/**
 * Told by UserInfoSaver when the profile has been saved (errcode 0).
 */
public interface UserInfoListener {
    void onSuccess();
}
