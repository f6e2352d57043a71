package unnamed;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * String checks used by the login and member screens.
 */
public final class StringUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String phone) {
        return !isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    /**
     * Enables the given view (e.g. the "get code" button) only for a valid mobile number, and
     * returns whether the number is valid.
     */
    public static boolean checkPhoneInput(String phone, TextView view) {
        boolean valid = isMobile(phone);
        view.setEnabled(valid);
        return valid;
    }
}
