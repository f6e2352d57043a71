package unnamed;

import android.widget.PopupWindow;

/**
 * Told when the pay-password popup is closed without a password (the payment is cancelled).
 */
public interface OnPopupDismissListener {
    void onDismiss(PopupWindow popup);
}
