/*
 * Stand-in for the GDT ad SDK's SplashAD (an ad service, not served by Maven Central): a blank ad for
 * five seconds, ended early by a tap on the skip view.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    private final Handler handler = new Handler();
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * This stub ignores appId, posId and fetchDelay and never calls onNoAD, unlike the real SDK,
     * which fetches an ad.
     */
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        container.setBackgroundColor(0xFF1565C0);
        skipView.setOnClickListener(v -> dismiss());
        listener.onADPresent();
        tick(5000);
    }

    private void tick(long millisLeft) {
        if (millisLeft <= 0) {
            dismiss();
        } else if (!dismissed) {
            listener.onADTick(millisLeft);
            handler.postDelayed(() -> tick(millisLeft - 1000), 1000);
        }
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
