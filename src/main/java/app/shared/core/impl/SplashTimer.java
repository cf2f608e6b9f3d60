package app.shared.core.impl;

import android.os.CountDownTimer;

import com.vr9.cv62.tvl.SplashActivity;

/**
 * Fallback for a splash ad that never showed: when the time runs out the splash goes on.
 */
public class SplashTimer extends CountDownTimer {
    public SplashActivity activity;

    public SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.showSplashAd();
    }
}
