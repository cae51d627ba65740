/*
 * Stand-in for the GDT ad SDK's SplashADListener (an ad service, not served by Maven Central).
 */
package com.qq.e.ads.splash;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
