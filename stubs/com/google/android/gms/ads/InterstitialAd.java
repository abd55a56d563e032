// Stand-in for the ads SDK's interstitial (no ad server here): it never loads, so it is never
// shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, while the real interstitial opens its full-screen ad once one has loaded.
     */
    public void show() {
    }
}
