/*
 * Shows a countdown as HH:MM:SS in a text view, ticking once a second. When it runs out, the text
 * becomes Completed and a separate view is hidden. Each tick reformats the milliseconds that
 * remain, and the constructor fixes the tick interval at 1000 ms.
 */
package app.collection;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public final class BannerCountdownTimer extends CountDownTimer {
    public final TextView textView;
    public final View timerView;

    @Override
    public void onFinish() {
        TextView textView = this.textView;
        textView.setText("Completed");
        timerView.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hours wrap at 24, so 3,723,000 ms shows 01:02:03, while 90,000,000 ms (25 hours) shows
        // 01:00:00.
        long sixty = 60;
        long seconds = (millisUntilFinished / 1000) % sixty;
        long minutes = (millisUntilFinished / 60000) % sixty;
        String hoursText = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(((millisUntilFinished / 3600000) % 24))}, 1));
        String minutesText = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
        String secondsText = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
        this.textView.setText(hoursText + ":" + minutesText + ":" + secondsText);
    }

    public BannerCountdownTimer(long millisInFuture, TextView textView, View view) {
        super(millisInFuture, 1000);
        this.textView = textView;
        timerView = view;
    }
}
