/* Stand-in for the Facebook Audience Network SDK, which these machines cannot have: no ad is ever served. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
