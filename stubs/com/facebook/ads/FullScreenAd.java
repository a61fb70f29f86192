// Stand-in for the Audience Network ads SDK (see AdView): what InterstitialAd and RewardedVideoAd
// share. An ad loads a second after loadAd, on the main thread, and then tells its listener.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd<L extends AdListener> implements Ad {

    static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded;

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads the next ad for the listener of the last config. */
    public void loadAd() {
        handler.postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, LOAD_MILLIS);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }

    public static class LoadAdConfig<L> {

        L listener;

        public LoadAdConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return this;
        }
    }
}
