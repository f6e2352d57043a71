package unnamed;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button after an SMS code was requested: while it runs the button is
 * disabled and shows the seconds left; at the end it is enabled again with the text and colour it
 * had when the timer was made.
 */
public class AuthcodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;
    private final ColorStateList textColors;

    public AuthcodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
        this.textColors = view.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setTextColor(textColors);
        view.setEnabled(true);
    }
}
