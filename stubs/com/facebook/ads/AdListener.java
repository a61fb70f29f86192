// Stand-in for the Audience Network ads SDK (see AdView): the callbacks that every full-screen ad's listener has.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
