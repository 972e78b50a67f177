/*
 * Shows a menu of six buttons, each leading to its own screen, together with a chain of banner ads
 * and an interstitial that runs before each screen opens. When the device is online, a tap creates
 * and loads an AdMob interstitial. The button's screen then opens once the ad fails, is closed, or
 * loads but is not ready, and the menu finishes. The admobinterstitial field is shared by all six
 * listeners and blocks further taps once set. Banners fall back from AdMob to Facebook to
 * StartApp, and each step is started from the previous network's failure callback.
 */
package com.valtalio.ludoking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class jenibuckmain extends AppCompatActivity {

    /**
     * One button per target screen: button12 through button17 open jenibuckcap1 through
     * jenibuckcap6, in that order.
     */
    Button jenibuckcap1Button;
    Button jenibuckcap2Button;
    Button jenibuckcap3Button;
    Button jenibuckcap4Button;
    Button jenibuckcap5Button;
    Button jenibuckcap6Button;
    /**
     * Shown when a tap starts loading an interstitial. On the online path it is not hidden again,
     * because the menu finishes once the target screen opens.
     */
    ProgressBar progressBar;

    /**
     * AdMob banner, built in code by showAdmobBanner during onCreate, so onDestroy can call it
     * without a null check.
     */
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Facebook banner. It stays null unless the AdMob banner fails to load.
     */
    private AdView adView;

    /**
     * Null until the first online tap. Once set, every button listener returns early, so it
     * doubles as the lock that lets only one tap start an ad and a screen change.
     */
    private InterstitialAd admobinterstitial;
    /**
     * Assigned in showFBAds together with adView, so a non-null adView means this is set too.
     */
    private com.facebook.ads.InterstitialAd fbinterstitial;

    /**
     * Built when the activity object is created, before onCreate. It is only loaded and shown in
     * the StartApp fallback.
     */
    private StartAppAd startAppAd = new StartAppAd(this);


    /**
     * Sets up the layout, starts the banner chain, then binds the six buttons. The banner load
     * runs while the user reads the menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        progressBar = findViewById(R.id.progressBar);

        // Called before any button is bound, so the banner request starts as soon as the layout
        // exists.
        showAdmobBanner();

        // button12 maps to jenibuckcap1. The other five buttons follow the same pattern with the
        // next id and screen.
        jenibuckcap1Button = findViewById(R.id.button12);
        assert jenibuckcap1Button != null;
        jenibuckcap1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while an interstitial is pending is ignored, so the screen opens once.
                if (admobinterstitial != null) {
                    return;
                }
                // The progress bar is shown on every click. When offline it is hidden again as
                // the dialog shows.
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    // A fresh interstitial is created on the click and kept in the field. Later
                    // taps are ignored, so the listener below reads the ad it was attached to.
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    // The unit id comes from the string resources and is the same for all six
                    // buttons and for the splash screen.
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The load result arrives through the listener set next. Until one of its
                    // callbacks runs, the progress bar stays on screen.
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            // The null and isLoaded checks cover a loaded callback for an ad that
                            // cannot be shown. In that case the screen opens directly, instead of
                            // waiting for a close that only follows a shown ad.
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap1.class);
                                startActivity(i);
                                // finish() takes the menu off the back stack, so back from the
                                // target screen does not land on this instance, and the set field
                                // never blocks a later menu instance.
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            // A failed load still opens the screen, so a missing ad does not leave
                            // the user stuck on the menu.
                            Intent i = new Intent(getApplicationContext(), jenibuckcap1.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            // Reached after a shown ad is dismissed. This is the usual path when
                            // an ad loads, since onAdLoaded only shows it.
                            Intent i = new Intent(getApplicationContext(), jenibuckcap1.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    // The dialog has no buttons.
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    // The interstitial field is still null here, so the user can tap again once
                    // the device is back online.
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // Same flow as the first button: button13 opens jenibuckcap2. It shares the same
        // interstitial field, so a tap on any button blocks all six.
        jenibuckcap2Button = findViewById(R.id.button13);
        assert jenibuckcap2Button != null;
        jenibuckcap2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (admobinterstitial != null) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap2.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap2.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap2.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // button14 opens jenibuckcap3 through the same ad flow and the same shared lock.
        jenibuckcap3Button = findViewById(R.id.button14);
        assert jenibuckcap3Button != null;
        jenibuckcap3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (admobinterstitial != null) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap3.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap3.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap3.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // button15 opens jenibuckcap4 through the same ad flow and the same shared lock.
        jenibuckcap4Button = findViewById(R.id.button15);
        assert jenibuckcap4Button != null;
        jenibuckcap4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (admobinterstitial != null) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap4.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap4.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap4.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // button16 opens jenibuckcap5 through the same ad flow and the same shared lock.
        jenibuckcap5Button = findViewById(R.id.button16);
        assert jenibuckcap5Button != null;
        jenibuckcap5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (admobinterstitial != null) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap5.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap5.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap5.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // button17 opens jenibuckcap6 through the same ad flow and the same shared lock.
        jenibuckcap6Button = findViewById(R.id.button17);
        assert jenibuckcap6Button != null;
        jenibuckcap6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (admobinterstitial != null) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                if (checkInternetConnection()) {
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), jenibuckcap6.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int error_code) {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap6.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), jenibuckcap6.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jenibuckmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * Returns true only when an active network exists and is both available and connected. Returns
     * false when the system reports no active network. The active network is read once, so the
     * three checks see the same snapshot.
     */
    public boolean checkInternetConnection(){
        // The cast is needed because getSystemService returns Object. getActiveNetworkInfo then
        // reports the default data network.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * First step of the banner chain. The AdMob view is created in code with the application
     * context and placed in the admob_banner container.
     */
    private void showAdmobBanner() {
        mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
        LinearLayout bannerads = findViewById(R.id.admob_banner);
        bannerads.addView(mAdView);

        // Size and unit id are set before loadAd, because the Google banner needs both before it
        // can request an ad. SMART_BANNER sizes the ad to the screen width.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mAdView.loadAd(adRequestBuilder.build());

        mAdView.setAdListener(new AdListener() {

            // Only the failure callback acts. The other overrides are empty, so a loaded, opened
            // or closed AdMob banner changes nothing else on screen.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // Fall back to Facebook banner when AdMob has nothing
                mAdView.setVisibility(View.GONE);
                // showFBAds also loads a Facebook interstitial that is shown as soon as it loads,
                // so an AdMob banner failure on this screen can bring up a full-screen ad without
                // any tap.
                showFBAds();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Second step of the banner chain: a Facebook banner of height-90 size in the facebook_banner
     * container, whose load error starts the StartApp step. It also loads a Facebook interstitial
     * in the same call.
     */
    private void showFBAds(){

        adView = new AdView(this,getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.facebook_banner);

        adContainer.addView(adView);

        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the banner error moves the chain on. The Facebook interstitial's own error
                // callback below does nothing.
                showStartAppAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        };
        // Here the listener is attached before loadAd, so the banner callbacks are wired before
        // the request starts.
        adView.setAdListener(listener);
        adView.loadAd();
        // Load Interstitial
        fbinterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_id));
        // The interstitial is requested right after the banner, whatever the banner's outcome
        // turns out to be.
        fbinterstitial.loadAd();

        fbinterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown at once on load, independent of the menu buttons and their
                // admobinterstitial lock. It can therefore appear over the menu at any point after
                // the AdMob banner fails.
                fbinterstitial.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * Last step of the banner chain. StartAppSDK.init runs first with the app id, before the
     * StartApp banner and interstitial are created and loaded.
     */
    private void showStartAppAds() {

        StartAppSDK.init(this, getString(R.string.startapp_app_id));
        LinearLayout startAppContainer = findViewById(R.id.startapp_banner);

        Banner startAppBanner = new Banner(getApplicationContext());

        // The banner fills the container's width and takes the height of its content.
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppContainer.addView(startAppBanner, bannerParameters);

        // The StartApp interstitial loads alongside the banner and, like the Facebook one, is
        // shown as soon as it arrives.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.Ad ad) {

                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.Ad ad) {

                    }
                });
            }

            // A failed StartApp interstitial ends the chain; no further ad is requested.
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {

            }
        });
    }

    /**
     * Intercepts only the back key. Returning true consumes it, so back opens the dialog instead
     * of closing the menu, while other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            // Dismissing the dialog without choosing, which AlertDialog allows by default, leaves
            // the menu open.
            alert.setMessage("Exit from app?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            // The negative slot carries the rate action, so the dialog has no plain cancel button.
            alert.setNegativeButton("RATE APP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rateApp();
                }
            });

            alert.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tries the store app's market link first. If no app handles it, startActivity throws
     * ActivityNotFoundException, and the web address of the same store page is opened instead.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("http://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY drops the store page once the user leaves it. MULTIPLE_TASK combined with
        // NEW_DOCUMENT on Lollipop and later opens it as its own task rather than on top of this
        // app.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            // Before Lollipop, CLEAR_WHEN_TASK_RESET marks the store page to be cleared when the
            // app's task is reset, such as a relaunch from the home screen.
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /** Releases the banner views and the Facebook interstitial with the menu. */
    @Override
    protected void onDestroy() {
        // mAdView is always created in onCreate, so it is destroyed without a check.
        mAdView.destroy();
        // adView and fbinterstitial are assigned together in showFBAds, so this one check covers
        // both.
        if (adView != null) {
            adView.destroy();
            fbinterstitial.destroy();
        }
        // super.onDestroy runs after the ad objects are released.
        super.onDestroy();
    }
}
