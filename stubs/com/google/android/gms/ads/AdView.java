// Stand-in for the ads SDK's banner view (no ad server here): an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped, so no callback ever runs, while the real AdView keeps it and calls
     * it as loading succeeds or fails.
     */
    public void setAdListener(AdListener listener) {
    }
}
