/*
 * Stand-in for the GDT ad SDK's SplashAD (an ad service, not served by Maven Central): shows a blank
 * ad in the container at once for five seconds, ticking each second, then dismisses it; a tap on the
 * skip view dismisses it at once. It reports onNoAD when the activity is already finishing.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        if (activity.isFinishing()) {
            listener.onNoAD(1);
            return;
        }
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skipView.setOnClickListener(v -> dismiss());
        listener.onADPresent();
        tick(SHOW_MILLIS);
    }

    private void tick(long millisLeft) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        handler.postDelayed(() -> tick(millisLeft - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
