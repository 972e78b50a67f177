/*
 * Shows the splash layout while trying for one full-screen ad, then opens the jenibuckmain menu.
 * AdMob is tried first; its load failure starts Facebook, and a Facebook error starts StartApp. A
 * timer opens the menu after WAIT_TIME if no ad has been shown by then. The interstitialCanceled
 * flag is shared between the timer and the ad callbacks: whichever sets it first wins. An ad that
 * wins cancels the timer and opens the menu from its close callback.
 */
package com.valtalio.ludoking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class jenibucksplash extends AppCompatActivity {

    public InterstitialAd admobinterstitial;
    private com.facebook.ads.InterstitialAd fbinterstitial;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Delay in milliseconds, so the splash waits ten seconds for an ad.
     */
    private static final int WAIT_TIME = 10000;
    private Timer waitTimer;
    /**
     * False until either the timer fires or an ad is about to be shown. Once true it stays true,
     * so neither side acts twice.
     */
    private boolean interstitialCanceled = false;

    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // The ad request starts before the timer is scheduled, so the ten seconds bound the whole
        // chain of networks.
        showAdmobAds();

        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the check and the activity change
                // are posted to the UI thread.
                jenibucksplash.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set and read on the UI thread, where the ads load, so an ad that loads
                        // after the timeout is not shown and a shown ad is not covered by the menu.
                        if (!interstitialCanceled) {
                            interstitialCanceled = true;
                            startjenibuckmain();
                        }
                    }
                });
            }
        }, WAIT_TIME);
    }

    private void showAdmobAds() {

        // Uses the activity as context, unlike the menu, which builds its interstitials with the
        // application context.
        admobinterstitial = new InterstitialAd(this);

        admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        admobinterstitial.loadAd(adRequest);

        admobinterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Each network shows its ad only if the timer has not fired yet, and sets the flag
                // so that a timer already running does not open the menu. Cancelling the timer
                // first makes the menu wait for the ad to close.
                if (!interstitialCanceled) {
                    interstitialCanceled = true;
                    waitTimer.cancel();
                    admobinterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int error_code) {
                // A failed AdMob load starts the Facebook step. The timer keeps running meanwhile,
                // so it still bounds the total wait.
                showFBAds();
            }

            @Override
            public void onAdClosed() {
                // Only reached after a shown ad, whose onAdLoaded already cancelled the timer.
                startjenibuckmain();
            }

        });

    }

    private void showFBAds(){

        // Load Interstitial
        fbinterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_id));
        fbinterstitial.loadAd();

        fbinterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                waitTimer.cancel();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                startjenibuckmain();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook error moves on to StartApp, the last network tried.
                showStartAppAds();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (!interstitialCanceled) {
                    interstitialCanceled = true;
                    waitTimer.cancel();
                    fbinterstitial.show();
                }
            }

            // A click also opens the menu. The isFinishing guard in startjenibuckmain stops a
            // second start when the dismiss callback follows.
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                startjenibuckmain();
            }
        });
    }

    private void showStartAppAds() {

        // The SDK is initialised with the app id only when this fallback is reached.
        StartAppSDK.init(this, getString(R.string.startapp_app_id));
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.Ad ad) {
                if (!interstitialCanceled) {
                    interstitialCanceled = true;
                    waitTimer.cancel();
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.Ad ad) {
                            // Every outcome of a received StartApp ad, whether hidden, clicked or
                            // not displayed, opens the menu.
                            startjenibuckmain();
                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.Ad ad) {

                        }

                        @Override
                        public void adClicked(com.startapp.android.publish.Ad ad) {
                            startjenibuckmain();
                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.Ad ad) {
                            startjenibuckmain();
                        }
                    });
                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {
                // A failed StartApp load opens the menu at once instead of waiting for the timer.
                startjenibuckmain();
            }
        });

    }

    private void startjenibuckmain() {
        // Main screen is opened only once, whichever path gets here first
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(getBaseContext(), jenibuckmain.class);
        startActivity(intent);
        finish();

    }

    public void onPause(){

        super.onPause();

    }

    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from posting a menu start after this activity is
        // gone. Cancel has no effect on a timer an ad path already cancelled.
        waitTimer.cancel();
        if (fbinterstitial != null) {
            fbinterstitial.destroy();
        }
    }

}
