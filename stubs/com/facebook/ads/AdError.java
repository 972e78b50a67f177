/* Stand-in for the Facebook Audience Network SDK, which these machines cannot have: no ad is ever served. */
package com.facebook.ads;

public final class AdError {
    /** The answer to every request here: the server had no ad. */
    public static final AdError NO_FILL = new AdError();
}
