/*
 * Routes dialog button clicks to an UpdatePromptListener. The neutral button calls onCancel, the
 * positive button calls onConfirm, and other buttons call neither. When dismissOnClick is set, any
 * click dismisses the dialog, including a click that matched no case.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    private final UpdatePromptListener callback;
    private final boolean dismissOnClick;

    public DialogClickListener(UpdatePromptListener callback, boolean dismissOnClick) {
        this.callback = callback;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                callback.onCancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                callback.onConfirm();
                break;
        }
        if (dismissOnClick) {
            dialog.dismiss();
        }
    }
}
