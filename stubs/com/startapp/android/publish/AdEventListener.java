/* Stand-in for the StartApp SDK, which these machines cannot have: no ad is ever served. */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
