/*
 * Told when a request to the sms send endpoint returns errcode 0.
 */
package unnamed;

public interface SmsCodeCallback {
    void onCodeSent();
}
