/* Stand-in for the StartApp banner view: no ad server can be reached, so it stays empty. */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
