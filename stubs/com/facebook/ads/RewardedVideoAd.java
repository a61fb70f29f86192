// Stand-in for the Audience Network ads SDK (see AdView): shown, the video is watched to its end and closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        return true;
    }
}
