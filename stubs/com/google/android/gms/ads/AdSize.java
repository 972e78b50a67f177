/* Stand-in for the Google Mobile Ads SDK, which these machines cannot have: no ad is ever served. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
