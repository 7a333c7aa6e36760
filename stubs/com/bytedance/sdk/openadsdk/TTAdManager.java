// Stand-in for the ad SDK, which is not served anywhere: asks for no permission, and its ad
// loader loads a reward video ad at once. Showing that ad plays it to its end: shown, completed,
// reward granted, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    private RewardAdInteractionListener interactionListener;

                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                        interactionListener = listener;
                    }

                    @Override
                    public void setDownloadListener(TTAppDownloadListener listener) {
                    }

                    @Override
                    public void showRewardVideoAd(Activity activity) {
                        interactionListener.onAdShow();
                        interactionListener.onVideoComplete();
                        interactionListener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
                        interactionListener.onAdClose();
                    }
                });
                listener.onRewardVideoCached();
            }
        };
    }
}
