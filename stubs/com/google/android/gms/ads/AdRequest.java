/* Stand-in for the Google Mobile Ads SDK, which these machines cannot have: no ad is ever served. */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The answer to every request here: the server had no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
