/*
 * Wraps a plain Dialog built from the view_alert_dialog layout and keeps references to its title,
 * message and two buttons. builder() inflates the views and makes the dialog, and every setter
 * writes straight to those views, so no setter works before it. setButton wraps each listener so
 * the dialog closes before the listener runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eltatro.cvs.R;

/**
 * A confirm dialog with a title, a message and up to two buttons (left = negative, right =
 * positive). Call one of the init methods (builder/build/create/init/setup) first, then the
 * setters, then show(). A button hides until it is given a text; clicking it closes the dialog
 * and then runs its listener. The builder keeps its dialog, so it can be shown again.
 */
public class AlertDialogBuilder {

    private final Context context;
    /**
     * Null until one of the init methods runs; setters, show and dismiss all need it.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder builder() {
        // Inflated with no parent because the dialog takes the view as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        titleView = (TextView) view.findViewById(R.id.alert_title);
        messageView = (TextView) view.findViewById(R.id.alert_message);
        leftButton = (Button) view.findViewById(R.id.alert_left_button);
        rightButton = (Button) view.findViewById(R.id.alert_right_button);
        // Both buttons start hidden, so a button without a text never appears; a dialog given
        // neither has no buttons.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        // Each init call makes a new dialog and new views, dropping the texts and listeners set
        // before.
        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    /**
     * build, create, init and setup all just call builder, so any of them can begin the chain.
     */
    public AlertDialogBuilder build() {
        return builder();
    }

    public AlertDialogBuilder create() {
        return builder();
    }

    public AlertDialogBuilder init() {
        return builder();
    }

    public AlertDialogBuilder setup() {
        return builder();
    }

    /**
     * Writes straight to the inflated view, so it throws if no init method ran first.
     */
    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public AlertDialogBuilder setMsg(String message) {
        return setMessage(message);
    }

    /**
     * Controls whether back closes the dialog.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setLeftButton(String text, View.OnClickListener listener) {
        setButton(leftButton, text, listener);
        return this;
    }

    public AlertDialogBuilder setRightButton(String text, View.OnClickListener listener) {
        setButton(rightButton, text, listener);
        return this;
    }

    /**
     * Negative and positive are other names for left and right.
     */
    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        return setLeftButton(text, listener);
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        return setRightButton(text, listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Calling it again on the same button replaces its text and listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener can open another
                // screen or dialog without closing this one.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
