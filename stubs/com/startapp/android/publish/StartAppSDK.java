/* Stand-in for the StartApp SDK, which these machines cannot have: there is no service to set up. */
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId) {}
}
