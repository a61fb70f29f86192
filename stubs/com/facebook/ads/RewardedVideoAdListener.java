// Stand-in for the Audience Network ads SDK (see AdView).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
