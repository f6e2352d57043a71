package unnamed;

import android.widget.PopupWindow;

/**
 * Told when the pay-password popup has the whole password.
 */
public interface OnPasswordInputListener {
    void onPasswordInput(PopupWindow popup, String pwd);
}
