/*
 * A countdown bound to one TextView: the constructor saves its current text, each tick disables it
 * and shows whole seconds left, and onFinish re-enables it with that text; start() must be called.
 */
package com.dorreza.yaoshitiku.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Send-code countdown: the button is disabled and shows the seconds left, then gets its text back.
 */
public class TimeCountUtils extends CountDownTimer {

    public static final long MILLIS_IN_FUTURE = 60000;
    public static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView textView;
    private final CharSequence text;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates, e.g. 4999 ms left shows 4s.
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }
}
