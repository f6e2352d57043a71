/*
 * Shows a focusable, full-width popup with an amount line, a password field and a close control,
 * and reports one of two outcomes. A text watcher calls the input listener once the field holds
 * six characters and marks the entry as done. The dismiss callback registered in the constructor
 * tells the dismiss listener only while no entry is done, so a finished password is never also
 * reported as a cancel. Both listeners are read when the event happens, so they may be set after
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltatro.cvs.R;

/**
 * Asks for the 6-digit member-card pay password of a payment. The whole password goes to the
 * input listener; closing the popup before that reports a cancel to the dismiss listener.
 */
public class PayPasswordPopup extends PopupWindow {
    /**
     * The field length at which the entry counts as complete; shorter text never reaches the input
     * listener.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final TextView amountView;
    private OnPasswordInputListener inputListener;
    private OnPopupDismissListener dismissListener;
    /**
     * Set once the input listener has received a password; nothing here clears it, so it also
     * blocks later entries and the later cancel report.
     */
    private boolean entered;

    public PayPasswordPopup(Activity activity) {
        // The final true makes the popup focusable, which the EditText needs in order to take
        // keyboard input.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_pay_password, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        amountView = (TextView) content.findViewById(R.id.tv_pay_amount);
        final EditText password = (EditText) content.findViewById(R.id.edit_pay_password);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.pay_popup_background)));
        setOutsideTouchable(true);
        // Resizes the window for the soft keyboard instead of letting the keyboard cover the
        // field.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        content.findViewById(R.id.tv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the dismiss callback below, so closing here counts as a cancel
                // unless a password was already handed over.
                dismiss();
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the sixth digit makes length 6 and fires once; deleting one and typing it
                // again does not fire again because entered is already true. Without an input
                // listener entered stays false, and a later close reports a cancel.
                if (s.length() == PASSWORD_LENGTH && !entered && inputListener != null) {
                    // Set before the listener runs, so a listener that dismisses the popup inside
                    // the call finds entered true and no cancel is reported.
                    entered = true;
                    inputListener.onPasswordInput(PayPasswordPopup.this, s.toString());
                }
            }
        });
        // PopupWindow holds a single dismiss listener, so an outside call to setOnDismissListener
        // would replace this one and stop the cancel reports.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!entered && dismissListener != null) {
                    dismissListener.onDismiss(PayPasswordPopup.this);
                }
            }
        });
    }

    /** The amount to pay, as yuan text. */
    public void setAmount(String amount) {
        // The amount is inserted as a format argument into the string resource, e.g. "12.34" from
        // PriceFormatter.
        amountView.setText(amountView.getResources().getString(R.string.pay_popup_amount, amount));
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        inputListener = listener;
    }

    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        dismissListener = listener;
    }
}
