/* Stand-in for the Facebook Audience Network interstitial: no ad server can be reached, so every load fails with no fill. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as the SDK does, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    /** Nothing is ever loaded, so nothing shows. */
    public void show() {}

    /** Released with its screen: an answer still on its way reaches no listener. */
    public void destroy() {
        listener = null;
    }
}
