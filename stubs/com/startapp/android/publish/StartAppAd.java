/* Stand-in for the StartApp full-screen ad: no ad server can be reached, so every load fails. */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd implements Ad {

    /** Created in field initializers, before the activity is attached: the context is not used. */
    public StartAppAd(Context context) {}

    /** Answers later on the main thread, as the SDK does. */
    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    /** Nothing is ever loaded, so nothing is displayed. */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
