package unnamed;

/**
 * Told by ResetPasswordRequest when the password has been reset (errcode 0).
 */
public interface ResetPasswordCallback {
    void onResetSuccess();
}
