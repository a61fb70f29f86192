// Stand-in for the Audience Network ads SDK (see AdView): shown, it is displayed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
