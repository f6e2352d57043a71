package unnamed;

/**
 * Told by RegisterRequest when the account has been registered (errcode 0).
 */
public interface ActionListener {
    void onRegisterSuccess();
}
