// Stand-in for the Google Mobile Ads SDK's banner view (an ad service): an empty view; no ad is loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
