package com.jc.android.lookforher_h5.main.presentation.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button's countdown: while it runs the button is disabled and shows the seconds
 * left; afterwards it shows its own text again.
 */
public class CountDownUtil {

    private final TextView textView;
    private long countDownMillis = 60 * 1000;
    private int enabledColor;
    private int disabledColor;
    private CountDownTimer timer;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
        return this;
    }

    /** Colour resources for the button's text while it can be pressed and while it counts down. */
    public CountDownUtil setCountDownColor(int enabledColor, int disabledColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        return this;
    }

    public void start() {
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        setColor(disabledColor);
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setEnabled(true);
                setColor(enabledColor);
            }
        }.start();
    }

    private void setColor(int color) {
        if (color != 0) {
            textView.setTextColor(textView.getResources().getColor(color));
        }
    }
}
